/*
 * Holds a nested DataBean with uId and token, all read-only; getData returns null when data was
 * never set.
 */
package com.dorvovik.dininghall.bean;

public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int uId;
        private String token;

        public int getuId() {
            return uId;
        }

        public String getToken() {
            return token;
        }
    }
}
