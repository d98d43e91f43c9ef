/*
 * Carries a single string payload, read through getData; it stays null when never set.
 */
package com.dorvovik.dininghall.airpay;

public class AirPayBean {
    private String data;

    public String getData() {
        return data;
    }
}
