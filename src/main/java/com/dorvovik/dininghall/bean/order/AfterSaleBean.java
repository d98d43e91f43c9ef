/*
 * Wraps a response whose data is a plain string rather than an object.
 */
package com.dorvovik.dininghall.bean.order;

public class AfterSaleBean {
    private String data;

    public String getData() {
        return data;
    }
}
