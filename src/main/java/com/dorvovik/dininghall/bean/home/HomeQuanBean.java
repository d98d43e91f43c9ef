/*
 * Holds a list of DataBean entries, each with id, mid, merchant logo and name, price,
 * minOrderPrice and status, all read-only.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class HomeQuanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int mid;
        private String logo;
        private String merchantName;
        /**
         * price and minOrderPrice are separate doubles, and nothing here compares them.
         */
        private double price;
        private double minOrderPrice;
        /**
         * status is a plain int; the code gives its values no names, and when unset it reads 0.
         */
        private int status;

        public int getId() {
            return id;
        }

        public int getMid() {
            return mid;
        }

        public String getLogo() {
            return logo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public double getPrice() {
            return price;
        }

        public double getMinOrderPrice() {
            return minOrderPrice;
        }

        public int getStatus() {
            return status;
        }
    }
}
