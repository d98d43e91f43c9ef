/*
 * Wraps a list of strings as data; getData returns null when unset.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class HotTagBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
