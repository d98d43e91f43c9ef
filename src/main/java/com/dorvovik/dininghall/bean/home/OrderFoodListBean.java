/*
 * Holds one DataBean with a couponId, mealAddress, merchantName and three price figures: subtotal,
 * preferential and totalPrice. It also holds a list of ProductsBean lines, each with product id,
 * name, image, spec detail, taste, quantity and unit price.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class OrderFoodListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * couponId is a plain int that reads 0 when unset; nothing here tells that apart from a
         * real value.
         */
        private int couponId;
        private String mealAddress;
        /**
         * subtotal, preferential and totalPrice are stored as given. Nothing here checks that
         * totalPrice equals subtotal minus preferential, so read each value as sent.
         */
        private double subtotal;
        private double preferential;
        private double totalPrice;
        private String merchantName;
        private List<ProductsBean> products;

        public int getCouponId() {
            return couponId;
        }

        public String getMealAddress() {
            return mealAddress;
        }

        public double getSubtotal() {
            return subtotal;
        }

        public double getPreferential() {
            return preferential;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {
            private int productId;
            private String productName;
            private String productImg;
            private String productSpecDetail;
            private String taste;
            private int productNum;
            /**
             * productPrice and productNum are kept apart and no line total is computed here. A
             * caller that needs one multiplies them, for example 2 × 12.5 = 25.0.
             */
            private double productPrice;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductSpecDetail() {
                return productSpecDetail;
            }

            public String getTaste() {
                return taste;
            }

            public int getProductNum() {
                return productNum;
            }

            public double getProductPrice() {
                return productPrice;
            }
        }
    }
}
