/*
 * Server reply for a department page built from sections. data is a list of DataBeanX, each
 * holding a name, a type int and its own list of DataBean items. DataBean is one wide record whose
 * fields cover department figures, score pairs, article-like fields and service fields, all read
 * through getters only. Reading an item takes getData() followed by a section's getData(), with
 * null checks at both levels.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Department page: one section per DataBeanX, its kind given by type.
 */
public class DepartmentDetails {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<DataBeanX> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * Here getData() returns the items of one section, while the outer getData() returns the list
     * of sections; the two calls nest.
     */
    public static class DataBeanX {
        private String name;
        private int type;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String name;
            private String logo;
            private String img;
            private String intro;
            /**
             * isShowDetail is an int rather than a boolean, so callers compare it with a number;
             * when unset it reads 0.
             */
            private int isShowDetail;
            private int pageView;
            private int rank;
            private int appNum;
            private int appViewNum;
            /**
             * The totals departAllScore and appAllScore are ints, while the current scores are
             * floats. For example, a current score of 4.5f over a total of 5 gives 4.5f / 5 =
             * 0.9f, because the float operand promotes the int; dividing two ints would truncate.
             */
            private int departAllScore;
            private float departCurrentScore;
            private int appAllScore;
            private float appCurrentScore;
            private String title;
            private String excerpter;
            /**
             * publishTime and create_at are unparsed strings, content_rate is a string rather than
             * a number, and pics is one string rather than a list.
             */
            private String publishTime;
            private String create_at;
            private String link_type;
            private String link_content;
            private String pics;
            private String content_rate;
            private int modality;
            /**
             * These last fields match the service entries in AppInfo and ExhibitionInfo (serviceId
             * through level) but leave out serviceAuthenticationStr.
             */
            private int serviceId;
            private String serviceName;
            private String serviceImg;
            private String url;
            private int status;
            /**
             * This item-level type is separate from the section's type in DataBeanX. Both are ints
             * read through getType(), so code must call it on the right object.
             */
            private int type;
            private int level;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getImg() {
                return img;
            }

            public String getIntro() {
                return intro;
            }

            public int getIsShowDetail() {
                return isShowDetail;
            }

            public int getPageView() {
                return pageView;
            }

            public int getRank() {
                return rank;
            }

            public int getAppNum() {
                return appNum;
            }

            public int getAppViewNum() {
                return appViewNum;
            }

            public int getDepartAllScore() {
                return departAllScore;
            }

            public float getDepartCurrentScore() {
                return departCurrentScore;
            }

            public int getAppAllScore() {
                return appAllScore;
            }

            public float getAppCurrentScore() {
                return appCurrentScore;
            }

            public String getTitle() {
                return title;
            }

            public String getExcerpter() {
                return excerpter;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getLink_content() {
                return link_content;
            }

            public String getPics() {
                return pics;
            }

            public String getContent_rate() {
                return content_rate;
            }

            public int getModality() {
                return modality;
            }

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceImg() {
                return serviceImg;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
