package com.dorvovik.dininghall.net;

/**
 * 请求回调接口
 */
public interface IRequestCallback {

    /**
     * Receives the raw response body.
     */
    void success(String t);

    /**
     * requestId carries an error code: 100 for local failures, otherwise the server's code.
     */
    void error(int requestId, String msg);
}
