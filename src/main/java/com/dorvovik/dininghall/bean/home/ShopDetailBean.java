/*
 * Holds a list of ListBean product entries. Unlike the response beans here, it has no data
 * wrapper, and every field has a setter. Each entry joins product fields (id, name, image, price,
 * allowSpec, allowTaste, spec) with selectedNum, sId, classifyName and clsssifyId, all of which
 * can be changed in place.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class ShopDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * setList stores the given list reference, so later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        /**
         * allowSpec is an int while allowTaste is a String; the code fixes no values for either.
         */
        private int allowSpec;
        private String productImg;
        private String allowTaste;
        private String productName;
        private double productPrice;
        private String spec;
        /**
         * selectedNum has no bounds check, so setSelectedNum takes zero or negative values as
         * given; it starts at 0.
         */
        private int selectedNum;
        private int sId;
        private String classifyName;
        private int clsssifyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAllowSpec() {
            return allowSpec;
        }

        public void setAllowSpec(int allowSpec) {
            this.allowSpec = allowSpec;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getAllowTaste() {
            return allowTaste;
        }

        public void setAllowTaste(String allowTaste) {
            this.allowTaste = allowTaste;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getSelectedNum() {
            return selectedNum;
        }

        public void setSelectedNum(int selectedNum) {
            this.selectedNum = selectedNum;
        }

        /**
         * getsId and setsId are named after the field sId, keeping its first letter lower-case.
         */
        public int getsId() {
            return sId;
        }

        public void setsId(int sId) {
            this.sId = sId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public int getClsssifyId() {
            return clsssifyId;
        }

        public void setClsssifyId(int clsssifyId) {
            this.clsssifyId = clsssifyId;
        }
    }
}
