/*
 * Holds one DataBean with merchantName, orderNo, score, payPrice and deadline behind read-only
 * getters.
 */
package com.dorvovik.dininghall.bean.home;

public class PayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String merchantName;
        private long orderNo;
        private double score;
        private double payPrice;
        /**
         * The code does not fix a unit for deadline. orderNo is a long as well, so values beyond
         * the int range fit.
         */
        private long deadline;

        public String getMerchantName() {
            return merchantName;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public double getScore() {
            return score;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public long getDeadline() {
            return deadline;
        }
    }
}
