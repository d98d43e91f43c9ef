/*
 * Models a shopping cart response: a list of product lines plus the total price and item count
 * sent by the server. Most fields are filled by reflection from matching JSON keys and are
 * read-only afterwards. Only a line's quantity can be changed in memory.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class ShoppingCarBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductsBean> products;
        /**
         * totalPrice and count are taken from the response as sent. setProductNum below does not
         * recompute them, so after a local quantity change they keep the old values until the cart
         * is parsed again.
         */
        private double totalPrice;
        private int count;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getCount() {
            return count;
        }

        public static class ProductsBean {
            private int id;
            private int productId;
            private String productName;
            private String productImg;
            private double productPrice;
            private int productNum;
            private String productSpecDetail;
            private String specIds;
            private String taste;

            public int getId() {
                return id;
            }

            public int getProductId() {
                return productId;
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

            public int getProductNum() {
                return productNum;
            }

            /**
             * The only setter in this bean. It changes one line's quantity in memory and leaves
             * productPrice, totalPrice and count untouched.
             */
            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public String getProductSpecDetail() {
                return productSpecDetail;
            }

            public String getSpecIds() {
                return specIds;
            }

            public String getTaste() {
                return taste;
            }
        }
    }
}
