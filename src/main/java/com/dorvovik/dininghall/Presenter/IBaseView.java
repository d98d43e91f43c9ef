/*
 * Receives a request's parsed result or its failure, each marked with the tag that identifies the
 * request.
 */
package com.dorvovik.dininghall.Presenter;

public interface IBaseView {

    void showSuccess(Object data, int tag);

    void showError(int errorCode, String msg, int tag);
}
