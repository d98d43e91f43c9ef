/*
 * Wraps a single int data value, which reads 0 when unset.
 */
package com.dorvovik.dininghall.bean.home;

public class AddCarBean {
    private int data;

    public int getData() {
        return data;
    }
}
