/*
 * Carries the service exhibitions of a city: the envelope holds success, result code and error
 * detail, and data is a list of exhibitions, each with a name, an int layoutType and a list of
 * ExhibitionServiceBean entries. An entry describes one service through its id, name, image, url,
 * status, type, level, authentication string and intro. Only the envelope has setters; exhibitions
 * and entries are read-only.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Service exhibitions of a city.
 */
public class ServiceInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exhibition; layoutType picks its row layout.
     */
    public static class DataBean {
        private String exhibitionName;
        /**
         * layoutType reads 0 when unset, so a caller that switches on it gets the 0 case for an
         * exhibition that set no layout.
         */
        private int layoutType;
        private List<ExhibitionServiceBean> exhibitionService;

        public String getExhibitionName() {
            return exhibitionName;
        }

        public int getLayoutType() {
            return layoutType;
        }

        /**
         * Returns the stored list itself; it is null when the exhibition has no services set, so
         * check it before iterating.
         */
        public List<ExhibitionServiceBean> getExhibitionService() {
            return exhibitionService;
        }

        public static class ExhibitionServiceBean {
            private int serviceId;
            private String serviceName;
            private String serviceImg;
            private String url;
            private int status;
            private int type;
            private int level;
            private String serviceAuthenticationStr;
            /**
             * ExhibitionServiceBean has the same fields as ServiceAppInfo.ServiceInfoDosBean plus
             * intro, but the two are unrelated types, so one cannot be passed where the other is
             * expected.
             */
            private String intro;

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

            public String getServiceAuthenticationStr() {
                return serviceAuthenticationStr;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
