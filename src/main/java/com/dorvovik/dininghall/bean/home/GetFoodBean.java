/*
 * Holds a list of order DataBean entries. Each has an order number, merchant name, logo, pay
 * price, product count, add time and a nested list of OrderProductsBean items giving each
 * product's name and image.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class GetFoodBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * orderNo and addTime are longs; the code fixes no unit or format for addTime.
         */
        private long orderNo;
        private String merchantName;
        private String logo;
        /**
         * payPrice is a double, so amounts such as 0.1 are stored in binary and may not be exact.
         */
        private double payPrice;
        private int productNum;
        private long addTime;
        private List<OrderProductsBean> orderProducts;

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

        public long getAddTime() {
            return addTime;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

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
