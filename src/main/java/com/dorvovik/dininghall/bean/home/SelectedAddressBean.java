/*
 * Holds a list of DataBean entries, each with an int id, a buildingName and an address string, all
 * read-only; fields never set read 0 or null.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class SelectedAddressBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String buildingName;
        private String address;

        public int getId() {
            return id;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getAddress() {
            return address;
        }
    }
}
