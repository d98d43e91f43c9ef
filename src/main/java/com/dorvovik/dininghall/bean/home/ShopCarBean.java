/*
 * Describes a cart payload: a DataBean with a list of ProductsBean lines. Unlike most beans here,
 * each line can be changed through a setter for every field. A line holds id, mid, productId,
 * name, image, spec detail text, a specIds string, taste, quantity, unit price and packingFee.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class ShopCarBean {
    private DataBean data;

    public static class DataBean {
        private List<ProductsBean> products;

        public static class ProductsBean {
            private int id;
            private int mid;
            /**
             * packingFee is kept per line, apart from productPrice, and nothing here adds it in. A
             * line of 2 at 10.0 with a fee of 1.0 simply holds those three numbers unchanged.
             */
            private double packingFee;
            private int productId;
            private String productImg;
            private String productName;
            /**
             * productNum is an int with no bounds; setProductNum accepts zero or negative values
             * without complaint.
             */
            private int productNum;
            private double productPrice;
            private String productSpecDetail;
            /**
             * specIds is a single String rather than a list. The code puts no format on it, so the
             * setter stores whatever text it gets.
             */
            private String specIds;
            private String taste;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public double getPackingFee() {
                return packingFee;
            }

            public void setPackingFee(double packingFee) {
                this.packingFee = packingFee;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductSpecDetail() {
                return productSpecDetail;
            }

            public void setProductSpecDetail(String productSpecDetail) {
                this.productSpecDetail = productSpecDetail;
            }

            public String getSpecIds() {
                return specIds;
            }

            public void setSpecIds(String specIds) {
                this.specIds = specIds;
            }

            public String getTaste() {
                return taste;
            }

            public void setTaste(String taste) {
                this.taste = taste;
            }
        }
    }
}
