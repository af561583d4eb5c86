/*
 * Carries all services grouped by category: data is a list of ServiceAppInfoBean groups, each
 * pairing one ServiceCategoryDataBoBean header (name, img, status) with the list of
 * ServiceInfoDosBean services under it. The outer class adds the success flag, result code and
 * error detail with setters. Within the nested classes only the category status has a setter, so
 * it is the one nested value a caller can change after the object is filled.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * All services grouped by category.
 */
public class ServiceAppInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<ServiceAppInfoBean> data;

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

    public List<ServiceAppInfoBean> getData() {
        return data;
    }

    public void setData(List<ServiceAppInfoBean> data) {
        this.data = data;
    }

    public static class ServiceAppInfoBean {
        /**
         * The header and the service list are separate fields, so a group can carry a header with
         * a null or empty list, or a list with no header.
         */
        private ServiceCategoryDataBoBean serviceCategoryDataBo;
        private List<ServiceInfoDosBean> serviceInfoDos;

        public ServiceCategoryDataBoBean getServiceCategoryDataBo() {
            return serviceCategoryDataBo;
        }

        public List<ServiceInfoDosBean> getServiceInfoDos() {
            return serviceInfoDos;
        }

        public static class ServiceCategoryDataBoBean {
            private String name;
            private String img;
            private int status;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }

            /**
             * getServiceCategoryDataBo returns this same instance, so a status changed here is
             * seen by every code path holding that group.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class ServiceInfoDosBean {
            private int serviceId;
            private String serviceName;
            private String serviceImg;
            private String url;
            /**
             * status, type and level are plain ints that read 0 when unset; their meanings are not
             * fixed in this class.
             */
            private int status;
            private int type;
            private int level;
            private String serviceAuthenticationStr;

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
        }
    }
}
