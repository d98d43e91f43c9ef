/*
 * Process-wide gate in front of an injected INet implementation. get, post, upload and downFile
 * first check connectivity through NetUtils. When offline, they report error 100 to the callback
 * and never call the implementation. Otherwise they forward the call unchanged. cancel forwards
 * without a check, and getBitmap downloads an image itself over HttpURLConnection.
 */
package com.dorvovik.dininghall.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvovik.dininghall.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网络请求代理类
 */
public class HttpRequestPresenter implements INet {

    /**
     * Request-method codes; NetMethod passes POST to BaseModel.getDataForNet.
     */
    public final static int GET = 0x0001;
    public final static int POST = 0x0002;
    /**
     * Created eagerly at class load, so getSingleton never returns null, but its httpRequest stays
     * null until init is called.
     */
    private static HttpRequestPresenter instance = new HttpRequestPresenter();
    private INet httpRequest;

    /**
     * Must run before any request or cancel, because each forwarding method dereferences
     * httpRequest. A later call replaces the implementation for all callers.
     */
    public void init(INet httpRequest) {
        this.httpRequest = httpRequest;
    }

    public static HttpRequestPresenter getSingleton() {
        return instance;
    }

    @Override
    public void get(String url, HttpMap params, IRequestCallback callback) {
        // Error 100 marks a local failure, the same code ModelCallback reports for an unparseable
        // reply.
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.get(url, params, callback);
    }

    @Override
    public void post(String url, HttpMap params, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.post(url, params, callback);
    }

    @Override
    public void upload(String url, String filePath, HttpMap params, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.upload(url, filePath, params, callback);
    }


    @Override
    public void downFile(String url, String fileDir, String fileName, String requestId, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.downFile(url, fileDir, fileName, requestId, callback);
    }

    @Override
    public void cancel(Object tag) {
        httpRequest.cancel(tag);
    }

    /**
     * Fetches and decodes the image synchronously on the calling thread. Returns null for a
     * malformed URL, an I/O failure, or data that BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String imageUrl) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
