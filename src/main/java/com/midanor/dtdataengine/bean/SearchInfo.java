/*
 * Carries search results grouped by category: the envelope holds success, result code and error
 * detail, data wraps a list of ResultsBean groups, and each group pairs a categoryCode with its
 * list of HitsBean hits. A single HitsBean class serves every group, so it holds fields for any
 * kind of hit, service fields such as serviceId and serviceName beside text fields such as intro,
 * pic1, time and source, and any of them may be unset for a given hit. Only the envelope fields
 * have setters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Search results grouped by category.
 */
public class SearchInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * Hits of one category: 01 services, 02 guides, 03 news.
         */
        public static class ResultsBean {
            /**
             * Compare categoryCode as text with equals; parsing it to an int would make "1" and
             * "01" the same value.
             */
            private String categoryCode;
            private List<HitsBean> hits;

            public String getCategoryCode() {
                return categoryCode;
            }

            /**
             * Returns the stored list itself, which is null when the group has no hits set.
             */
            public List<HitsBean> getHits() {
                return hits;
            }

            public static class HitsBean {
                /**
                 * id is a String while serviceId below is an int, so the two are kept in separate
                 * fields of different types and are not interchangeable.
                 */
                private String id;
                private String title;
                private String url;
                /**
                 * urlType is an int beside url; it reads 0 when unset, so a missing value cannot
                 * be told from a real 0.
                 */
                private int urlType;
                private String pageInfoId;
                private int type;
                private int status;
                private int level;
                /**
                 * serviceId reads 0 when unset, so a missing id and an id of 0 look alike.
                 */
                private int serviceId;
                private String serviceName;
                private String serviceImg;
                private String serviceAuthenticationStr;
                private String intro;
                private String pic1;
                private String time;
                private String source;
                /**
                 * pv and isHot are ints; isHot is a number rather than a boolean, so callers
                 * compare it with a value instead of testing it directly.
                 */
                private int pv;
                private int isHot;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public int getUrlType() {
                    return urlType;
                }

                public String getPageInfoId() {
                    return pageInfoId;
                }

                public int getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public int getLevel() {
                    return level;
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

                public String getServiceAuthenticationStr() {
                    return serviceAuthenticationStr;
                }

                public String getIntro() {
                    return intro;
                }

                public String getPic1() {
                    return pic1;
                }

                public String getTime() {
                    return time;
                }

                public String getSource() {
                    return source;
                }

                public int getPv() {
                    return pv;
                }

                public int getIsHot() {
                    return isHot;
                }
            }
        }
    }
}
