/*
 * Starts a WeChat payment from parameters that are already signed. WXPayBuilder fills one PayReq
 * field per setter, and build wraps that PayReq. toWXPayNotSign then creates an API object for the
 * given app id and sends the request. No signing or checking happens here, so every value the
 * payment needs has to come through the setters.
 */
package com.dorvovik.dininghall.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用服务端已签名的参数调起微信支付
 */
public class WXPayUtils {

    private final PayReq req;

    private WXPayUtils(PayReq req) {
        this.req = req;
    }

    public void toWXPayNotSign(Context context, String appId) {
        WXAPIFactory.createWXAPI(context, appId).sendReq(req);
    }

    public static class WXPayBuilder {

        /**
         * The builder and the WXPayUtils it builds share this PayReq, so a setter called after
         * build still changes the request.
         */
        private final PayReq req = new PayReq();

        public WXPayBuilder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(req);
        }
    }
}
