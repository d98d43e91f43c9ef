/*
 * Holds the feedback types sent as a top-level data array. Each entry's selected flag is false
 * when the response omits it, and setSelected flips it in memory to track the user's choice.
 */
package com.dorvovik.dininghall.bean.mine;

import java.util.List;

public class FeedBackTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String text;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
