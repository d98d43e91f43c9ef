/*
 * Holds a DataBean that pairs an address list with a ConsigneeInfoBean of name, mobile and sex,
 * all read-only.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class AddressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getAddress returns the stored list itself, so changes a caller makes to it show through.
         */
        private List<String> address;
        private ConsigneeInfoBean consigneeInfo;

        public List<String> getAddress() {
            return address;
        }

        public ConsigneeInfoBean getConsigneeInfo() {
            return consigneeInfo;
        }

        public static class ConsigneeInfoBean {
            private String consigneeName;
            private String consigneeMobile;
            /**
             * The code defines no values for sex; when unset it reads 0.
             */
            private int sex;

            public String getConsigneeName() {
                return consigneeName;
            }

            public String getConsigneeMobile() {
                return consigneeMobile;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
