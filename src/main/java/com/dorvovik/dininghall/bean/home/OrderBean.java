/*
 * Holds a DataBean whose only field is a long order value, read through getOrder.
 */
package com.dorvovik.dininghall.bean.home;

public class OrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long order;

        public long getOrder() {
            return order;
        }
    }
}
