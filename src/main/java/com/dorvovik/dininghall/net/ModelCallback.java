package com.dorvovik.dininghall.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorvovik.dininghall.base.BaseBean;

/**
 * 过滤错误的回调
 */

public abstract class ModelCallback<T> implements IRequestCallback {

    @Override
    public void success(String T) {
        Log.e("ModelCallback", "success: " + T);
        // This is a plain substring test. Any body containing "code", even inside a value, is
        // parsed as BaseBean; other bodies pass straight to onSuccess. A body that is not JSON,
        // such as an error page, counts as a failed request.
        if (T.contains("code") || T.contains("Code")) {
            BaseBean baseBean;
            try {
                baseBean = new Gson().fromJson(T, BaseBean.class);
            } catch (JsonSyntaxException e) {
                baseBean = null;
            }
            if (baseBean != null) {
                // Code 0 means success. Any other code goes to error together with the server's
                // message.
                if (baseBean.getCode() == 0) {
                    // The unchecked cast only holds when T is String, as in every subclass in
                    // NetMethod.
                    onSuccess((T) T);
                } else {
                    Log.e("ModelCallback", baseBean.getMessage());
                    error(baseBean.getCode(), baseBean.getMessage());
                }
            } else {
                Log.e("ModelCallback", "onError: 网络请求异常");
                error(100, "网络请求异常");
            }
        } else {
            onSuccess((T) T);
        }
    }


    @Override
    public void error(int requestId, String msg) {
        // This only logs. Overriding subclasses call super to keep the log line.
        Log.e("ModelCallback", "error:  " + requestId + "          " + msg);
    }

    public abstract void onSuccess(T entity);
}
