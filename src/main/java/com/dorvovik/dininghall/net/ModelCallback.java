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
    public void success(String result) {
        Log.e("ModelCallback", "success: " + result);
        // This is a plain substring test. Any body containing "code", even inside a value, is
        // parsed as BaseBean; other bodies pass straight to onSuccess. A body that is not JSON,
        // such as an error page, counts as a failed request.
        if (result.contains("code") || result.contains("Code")) {
            BaseBean baseBean;
            try {
                baseBean = new Gson().fromJson(result, BaseBean.class);
            } catch (JsonSyntaxException e) {
                baseBean = null;
            }
            if (baseBean != null) {
                // Code 0 means success. Any other code goes to error together with the server's
                // message.
                if (baseBean.getCode() == 0) {
                    // The unchecked cast only holds when T is String, as in every subclass in
                    // NetMethod.
                    onSuccess((T) result);
                } else {
                    Log.e("ModelCallback", baseBean.getMessage());
                    error(baseBean.getCode(), baseBean.getMessage());
                }
            } else {
                Log.e("ModelCallback", "onError: 网络请求异常");
                error(100, "网络请求异常");
            }
        } else {
            onSuccess((T) result);
        }
    }


    @Override
    public void error(int errorCode, String msg) {
        // This only logs. Overriding subclasses call super to keep the log line.
        Log.e("ModelCallback", "error:  " + errorCode + "          " + msg);
    }

    public abstract void onSuccess(T entity);
}
