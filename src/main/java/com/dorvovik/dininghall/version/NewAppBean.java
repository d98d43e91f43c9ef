/*
 * Nested read-only model: data holds a boolean isUp and versionInfo, which carries linkUrl, tips
 * and an integer isForce. There are no setters, so the values come only from reflection-based
 * deserialization. Fields missing from the input stay null, false or 0.
 */
package com.dorvovik.dininghall.version;

public class NewAppBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isUp;
        private VersionInfoBean versionInfo;

        public boolean isIsUp() {
            return isUp;
        }

        public VersionInfoBean getVersionInfo() {
            return versionInfo;
        }

        public static class VersionInfoBean {
            private String linkUrl;
            private String tips;
            private int isForce;

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTips() {
                return tips;
            }

            public int getIsForce() {
                return isForce;
            }
        }
    }
}
