/*
 * Parameter map ordered by key ignoring case, so "MID" and "mid" share one entry.
 */
package com.dorvovik.dininghall.net;

import java.util.TreeMap;

public class HttpMap extends TreeMap<String, Object> {
    public HttpMap() {
        super((lhs, rhs) -> lhs.toLowerCase().compareTo(rhs.toLowerCase()));
    }
}
