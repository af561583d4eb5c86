/*
 * User id and card code set separately; neither is read back here.
 */
package com.midanor.dtdataengine.body;

public class CardStatus {
    private String userId;
    private String cardCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
