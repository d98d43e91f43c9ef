/*
 * Holds a list of DataBean entries, each an img string and a jumpUrl string, behind read-only
 * getters; data is null when unset.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String jumpUrl;

        public String getImg() {
            return img;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
