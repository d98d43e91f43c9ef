/*
 * Models an invite-record response: a list of invited mobiles with their registration time and
 * price, plus a separate total from the server.
 */
package com.dorvovik.dininghall.bean.mine;

import java.util.List;

public class InviteRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * total is parsed on its own and is not derived from the size of list.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private String mobile;
            private String registerTime;
            private double price;

            public String getMobile() {
                return mobile;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
