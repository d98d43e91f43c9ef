/*
 * Holds a DataBean wrapping one ProductBean with name, image, price, an allowSpec int and a list
 * of SpecsBean groups. Each SpecsBean has an id, specName, selectNum and a list of ChildrenBean
 * options. Each option has an id, a specName and a selected flag. selected is the only field here
 * with a setter, so it is the only value this API lets anyone change.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class ShopFoodDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {
            private String productName;
            private String productImg;
            private double productPrice;
            private int allowSpec;
            private List<SpecsBean> specs;

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public int getAllowSpec() {
                return allowSpec;
            }

            public List<SpecsBean> getSpecs() {
                return specs;
            }

            public static class SpecsBean {
                private int id;
                private String specName;
                /**
                 * selectNum is read-only here, and nothing in this class counts selected children
                 * against it. A caller enforcing a limit, for example at most 1 of 3 options,
                 * compares it with the selected flags itself.
                 */
                private int selectNum;
                private List<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getSpecName() {
                    return specName;
                }

                public int getSelectNum() {
                    return selectNum;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public static class ChildrenBean {
                    private int id;
                    private String specName;
                    /**
                     * selected starts false unless filled otherwise, and setSelected changes only
                     * this one option; the other children keep their values.
                     */
                    private boolean selected;

                    public int getId() {
                        return id;
                    }

                    public String getSpecName() {
                        return specName;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
