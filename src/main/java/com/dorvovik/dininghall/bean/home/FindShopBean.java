/*
 * Holds a list of DataBean shop entries with mid, merchantName, logo, isOpen and branchAddress,
 * each read-only.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class FindShopBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int mid;
        private String merchantName;
        private String logo;
        /**
         * isOpen is an int, not a boolean; nothing here fixes which values it takes, and when
         * unset it reads 0.
         */
        private int isOpen;
        private String branchAddress;

        public int getMid() {
            return mid;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getLogo() {
            return logo;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public String getBranchAddress() {
            return branchAddress;
        }
    }
}
