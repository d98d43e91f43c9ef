/*
 * Holds a nested DataBean of title, content, jumpUrl and imgUrl strings behind read-only getters;
 * any field never set reads as null, including data itself.
 */
package com.dorvovik.dininghall.bean;

public class ShareBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String jumpUrl;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
