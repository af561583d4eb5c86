/*
 * Plain bean holding a QR data string and an integer operation type, with a getter and setter for
 * each.
 */
package com.midanor.sygovernment.bean;

public class MokeyQrInfo {

    private int opType;
    private String qrData;

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getQrData() {
        return qrData;
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
    }
}
