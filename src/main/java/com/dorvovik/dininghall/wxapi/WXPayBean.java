/*
 * Reply wrapper whose only field, data, is a string read from JSON.
 */
package com.dorvovik.dininghall.wxapi;

public class WXPayBean {
    private String data;

    public String getData() {
        return data;
    }
}
