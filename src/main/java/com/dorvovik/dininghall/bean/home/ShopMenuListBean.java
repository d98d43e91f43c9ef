/*
 * Models a shop menu response as nested lists, where data holds categories and each category holds
 * its dishes. Gson-style reflection fills the private, setter-less fields by matching JSON keys. A
 * key missing from the response leaves null for strings and lists and 0 for numbers.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class ShopMenuListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One menu category. getMenu returns null when the response has no menu key, so code that
         * walks the categories has to check it.
         */
        public static class ListBean {
            private int id;
            private String classifyName;
            private List<MenuBean> menu;

            public int getId() {
                return id;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public List<MenuBean> getMenu() {
                return menu;
            }

            public static class MenuBean {
                private int id;
                private String productName;
                private String productImg;
                private double productPrice;
                private String spec;
                private String allowTaste;
                /**
                 * allowSpec and selectedNum have no setters, so they change only when a new
                 * response is parsed.
                 */
                private int allowSpec;
                private int selectedNum;
                /**
                 * The field name itself is the JSON key read by the parser, so renaming it stops
                 * the value from being filled even though getSId still compiles.
                 */
                private int sId;

                public int getId() {
                    return id;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductImg() {
                    return productImg;
                }

                public double getProductPrice() {
                    return productPrice;
                }

                public String getSpec() {
                    return spec;
                }

                public String getAllowTaste() {
                    return allowTaste;
                }

                public int getAllowSpec() {
                    return allowSpec;
                }

                public int getSelectedNum() {
                    return selectedNum;
                }

                public int getSId() {
                    return sId;
                }
            }
        }
    }
}
