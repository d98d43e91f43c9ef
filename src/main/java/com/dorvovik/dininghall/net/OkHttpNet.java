/*
 * Carries out the app's INet requests on one OkHttp client. get, post, upload and downFile each
 * build a request through request(), which sets the tag and the stored token header, and then hand
 * it to enqueue. enqueue runs the call on OkHttp's threads and posts every result to the main
 * looper through handler. A tag passed to cancel stops matching calls, and a cancelled call never
 * reaches its callback.
 */
package com.dorvovik.dininghall.net;

import android.os.Handler;
import android.os.Looper;

import com.dorvovik.dininghall.MyApplication;
import com.dorvovik.dininghall.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * OkHttp 实现，回调在主线程
 */
public class OkHttpNet implements INet {

    /**
     * One shared client means cancel can find every call by walking this client's dispatcher.
     */
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void get(String url, HttpMap params, IRequestCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet())
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        // The tag is the bare url without the query string, so cancel(url) stops this call
        // whatever its parameters.
        enqueue(request(builder.build().toString(), url).build(), null, callback);
    }

    @Override
    public void post(String url, HttpMap params, IRequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet())
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        enqueue(request(url, url).post(body.build()).build(), null, callback);
    }

    @Override
    public void upload(String url, String filePath, HttpMap params, IRequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet())
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        File file = new File(filePath);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(request(url, url).post(body.build()).build(), null, callback);
    }

    @Override
    public void downFile(String url, String fileDir, String fileName, String requestId, IRequestCallback callback) {
        new File(fileDir).mkdirs();
        // Tagged with requestId instead of the url, so a download can be cancelled apart from
        // other calls to the same url. If mkdirs fails, opening the sink throws and the callback
        // gets error 100.
        enqueue(request(url, requestId).build(), new File(fileDir, fileName), callback);
    }

    @Override
    public void cancel(Object tag) {
        // Both queued and running calls are checked, because a call moves to the running list once
        // a thread picks it up. tag must be non-null.
        for (Call call : client.dispatcher().queuedCalls())
            if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls())
            if (tag.equals(call.request().tag())) call.cancel();
    }

    private Request.Builder request(String url, Object tag) {
        // The token is read on every request, so a changed stored token applies to the next call.
        String token = SPUtils.get(MyApplication.getApplication(), "token", "");
        return new Request.Builder().url(url).tag(tag).header("token", token);
    }

    /**
     * file 不为空时保存响应体并返回文件路径
     */
    private void enqueue(Request request, File file, IRequestCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    // Error code 100 covers network, HTTP-status and file failures alike.
                    // isCanceled is checked on the main thread, so a call cancelled while this
                    // post was pending stays silent.
                    if (!call.isCanceled()) callback.error(100, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported like a network failure. For example, 404
                        // Not Found becomes the message "HTTP 404 Not Found".
                        onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    String result;
                    if (file == null) {
                        result = body.string();
                    } else {
                        // The body is streamed into the file, replacing any existing content, and
                        // the callback receives the file path instead of the body text.
                        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            sink.writeAll(body.source());
                        }
                        result = file.getPath();
                    }
                    handler.post(() -> {
                        if (!call.isCanceled()) callback.success(result);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
