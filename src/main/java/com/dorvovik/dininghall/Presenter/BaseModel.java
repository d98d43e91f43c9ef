/*
 * Base for request models. Each request path is joined to one base URL and handed to the shared
 * HttpRequestPresenter, whose callback receives the outcome. Downloads take a full address instead
 * of a path.
 */
package com.dorvovik.dininghall.Presenter;

import android.content.Context;

import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.HttpMap;
import com.dorvovik.dininghall.net.HttpRequestPresenter;
import com.dorvovik.dininghall.net.IRequestCallback;

public class BaseModel {

    protected Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    public static String getBaseUrl() {
        // The system property dininghall.baseUrl overrides ConfigConstant.BASE_URL when it is set,
        // and it is read again on every call.
        return System.getProperty("dininghall.baseUrl", ConfigConstant.BASE_URL);
    }

    public void getDataForNet(String path, HttpMap map, int method, IRequestCallback callback) {
        // Only HttpRequestPresenter.GET selects a GET, and any other method value is sent as POST;
        // path is appended as-is, with no separator added.
        if (method == HttpRequestPresenter.GET)
            HttpRequestPresenter.getSingleton().get(getBaseUrl() + path, map, callback);
        else
            HttpRequestPresenter.getSingleton().post(getBaseUrl() + path, map, callback);
    }

    public void upload(String path, String filePath, HttpMap map, IRequestCallback callback) {
        HttpRequestPresenter.getSingleton().upload(getBaseUrl() + path, filePath, map, callback);
    }

    /**
     * url 为完整地址
     */
    public void downFile(String url, String fileDir, String fileName, String requestId, IRequestCallback callback) {
        // The url is passed through unchanged, with no base URL added in front.
        HttpRequestPresenter.getSingleton().downFile(url, fileDir, fileName, requestId, callback);
    }
}
