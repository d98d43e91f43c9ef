/*
 * Holds a list of DataBean entries, each pairing an int id with a buildingName, behind read-only
 * getters; unset fields read 0 or null.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class HomeLocationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String buildingName;

        public int getId() {
            return id;
        }

        public String getBuildingName() {
            return buildingName;
        }
    }
}
