/*
 * Holds one record of personal information whose kind is named by infoType, with a field for each
 * possible detail: address, email, card and certificate numbers, schooling, time, and vehicle
 * plate, colour and brand. Every field is a String set by its own setter, and any field not set
 * stays null.
 */
package com.midanor.dtdataengine.body;

public class DataSecretaryBody {
    /**
     * Kept as free text; nothing in this class ties the chosen type to which other fields must be
     * filled.
     */
    private String infoType;
    private String param;
    private String address;
    private String email;
    private String cardNum;
    private String certificateNum;
    private String college;
    private String state;
    private String educationLevel;
    private String time;
    private String licensePlate;
    private String colour;
    private String brand;

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The only getter; it returns null until setParam is called.
     */
    public String getParam() {
        return param;
    }
}
