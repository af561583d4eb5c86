/*
 * Holds an ID data byte array, null until set, and an int status that starts at 3; the getters and
 * setters only read and write these two fields.
 */
package cn.galtatix.lib_open.teeregctid.bean;

public class ResultModel {
    private byte[] idData = null;
    private int status = 3;

    public byte[] getIDData() {
        return idData;
    }

    public void setIDData(byte[] data) {
        idData = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
