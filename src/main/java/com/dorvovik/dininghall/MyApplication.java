/*
 * Keeps the process-wide Application instance. At start-up it builds the agreement and privacy
 * page addresses from the base URL. It then sets up the HTTP layer, screen adaptation and push in
 * that order.
 */
package com.dorvovik.dininghall;

import android.app.Application;

import com.dorvovik.dininghall.Presenter.BaseModel;
import com.dorvovik.dininghall.net.HttpRequestPresenter;
import com.dorvovik.dininghall.net.OkHttpNet;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getApplication returns null until the framework has created the
     * application.
     */
    private static MyApplication application;
    /**
     * 用户协议、隐私政策
     */
    public static String resgistStr;
    public static String yinSiStr;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Computed once here, so a later change to the base URL property does not change these two
        // addresses.
        resgistStr = BaseModel.getBaseUrl() + "page/agreement.html";
        yinSiStr = BaseModel.getBaseUrl() + "page/privacy.html";
        // The shared HttpRequestPresenter gets its OkHttpNet here, before any activity can send a
        // request through BaseModel.
        HttpRequestPresenter.getSingleton().init(new OkHttpNet());
        ScreenAdapterTools.init(this);
        JPushInterface.init(this);
    }
}
