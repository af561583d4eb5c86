/*
 * Models the address-list reply: a success flag, resultCode, errorDetail and a list of DataBean
 * entries, one per receiving address. Within an entry only isDefault has a setter, so the default
 * mark is the one value the app can change locally.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Receiving address list; isDefault is 1 for the default address.
 */
public class AddressInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * May be null; nothing in this class turns a missing list into an empty one.
     */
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
     * One address. Province, city and district each come as a name and a code field.
     */
    public static class DataBean {
        private int id;
        private String receiverName;
        private String mobile;
        private String province;
        private String provinceCode;
        private String city;
        private String cityCode;
        private String district;
        private String districtCode;
        private String street;
        private String zipCode;
        private String details;
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getStreet() {
            return street;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getDetails() {
            return details;
        }

        public int getIsDefault() {
            return isDefault;
        }

        /**
         * Setting 1 on one entry does not clear it on the others, so a caller moving the default
         * must reset the old one itself.
         */
        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
