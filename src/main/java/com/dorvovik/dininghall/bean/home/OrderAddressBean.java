/*
 * Wraps a single string data value, which is null when unset.
 */
package com.dorvovik.dininghall.bean.home;

public class OrderAddressBean {
    private String data;

    public String getData() {
        return data;
    }
}
