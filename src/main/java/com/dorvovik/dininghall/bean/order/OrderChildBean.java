/*
 * Models a list of orders, each with its merchant, payment amount, product count, status, deadline
 * and a short list of product names and images. Most fields are filled once from the response by
 * reflection. status, deadline and timeFlag have setters so a screen can change an order in place
 * without parsing again.
 */
package com.dorvovik.dininghall.bean.order;

import java.util.List;

public class OrderChildBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Declared long, so order numbers beyond int range parse without overflow. The same
         * applies to deadline below.
         */
        private long orderNo;
        private String merchantName;
        private String logo;
        private double payPrice;
        private int productNum;
        private int status;
        private long deadline;
        private int mid;
        private int couponId;
        /**
         * isOpen is an int rather than a boolean, so the response sends it as a number.
         */
        private int isOpen;
        private List<OrderProductsBean> orderProducts;
        private boolean timeFlag;
        private boolean add;

        public long getOrderNo() {
            return orderNo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getLogo() {
            return logo;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public int getProductNum() {
            return productNum;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changing status here affects only this in-memory order; the response is not touched.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public int getMid() {
            return mid;
        }

        public int getCouponId() {
            return couponId;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public boolean isTimeFlag() {
            return timeFlag;
        }

        public void setTimeFlag(boolean timeFlag) {
            this.timeFlag = timeFlag;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        /**
         * Only each product's name and image are kept. Gson skips any other keys in a product
         * object.
         */
        public static class OrderProductsBean {
            private String productName;
            private String productImg;

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }
        }
    }
}
