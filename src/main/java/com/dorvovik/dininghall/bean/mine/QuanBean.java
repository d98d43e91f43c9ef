/*
 * Models a top-level array of coupons. Each coupon has its merchant's id, name and logo, a value,
 * a minimum order price, a usage time, a remark and a status code, all filled by name from the
 * response.
 */
package com.dorvovik.dininghall.bean.mine;

import java.util.List;

public class QuanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int mid;
        private String logo;
        private String merchantName;
        private String useTime;
        private double price;
        /**
         * price and minOrderPrice are doubles, so amounts keep their fractional part exactly as
         * parsed.
         */
        private double minOrderPrice;
        private String remark;
        /**
         * status is a bare int code with no constants defined here. Its meaning comes from the
         * server.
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

        public String getUseTime() {
            return useTime;
        }

        public double getPrice() {
            return price;
        }

        public double getMinOrderPrice() {
            return minOrderPrice;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }
    }
}
