/*
 * Request operations that HttpRequestPresenter delegates to. Results arrive through
 * IRequestCallback, and cancel takes a tag object.
 */
package com.dorvovik.dininghall.net;

/**
 * 请求接口
 */
public interface INet {

    void get(String url, HttpMap params, IRequestCallback callback);

    void post(String url, HttpMap params, IRequestCallback callback);

    void upload(String url, String filePath, HttpMap params, IRequestCallback callback);

    void downFile(String url, String fileDir, String fileName, String requestId, IRequestCallback callback);

    void cancel(Object tag);

}
