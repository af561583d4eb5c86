package com.midanor.dtdataengine.body;

/**
 * Bundles four String values, cardSign, licenseId, signNo and ticketId, behind plain getter and
 * setter pairs. Nothing links or validates them, so each may be null or empty on its own, and any
 * that are not set stay null.
 */
public class CardSignBody {
    private String cardSign;
    private String licenseId;
    private String signNo;
    private String ticketId;

    public String getCardSign() {
        return cardSign;
    }

    public void setCardSign(String cardSign) {
        this.cardSign = cardSign;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
