package com.dorvovik.dininghall.net;

/**
 * 请求回调接口
 */
public interface IRequestCallback {

    /**
     * Receives the raw response body.
     */
    void success(String result);

    /**
     * errorCode is 100 for local failures, otherwise the server's code.
     */
    void error(int errorCode, String msg);
}
