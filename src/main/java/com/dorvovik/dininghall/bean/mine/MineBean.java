/*
 * Holds a profile summary response with a score and a count, both 0 when their keys are absent.
 */
package com.dorvovik.dininghall.bean.mine;

public class MineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double score;
        private int count;

        public double getScore() {
            return score;
        }

        public int getCount() {
            return count;
        }
    }
}
