/*
 * Holds a shop's detail response: one data object with the merchant name, logo and introduction. A
 * JSON parser such as Gson fills the private, setter-less fields by their names.
 */
package com.dorvovik.dininghall.bean.home;

public class ShopInfoDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String merchantName;
        private String logo;
        private String introduction;

        public String getMerchantName() {
            return merchantName;
        }

        public String getLogo() {
            return logo;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
