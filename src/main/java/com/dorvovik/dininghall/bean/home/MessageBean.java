/*
 * Holds one DataBean with a page of ListBean messages and a total count. Each message carries
 * imgUrl, msgType, title, message text and addTime.
 */
package com.dorvovik.dininghall.bean.home;

import java.util.List;

public class MessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * total is stored apart from list, so the two can differ; nothing here ties total to
         * list.size().
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private String imgUrl;
            private int msgType;
            private String title;
            private String message;
            private long addTime;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getMsgType() {
                return msgType;
            }

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public long getAddTime() {
                return addTime;
            }
        }
    }
}
