package com.midanor.dtdataengine.body;

/**
 * Wraps one String, sqbaddress, with a getter and setter; it is null until set.
 */
public class LegalMokeySealBody {

    private String sqbaddress;

    public String getSqbaddress() {
        return sqbaddress;
    }

    public void setSqbaddress(String sqbaddress) {
        this.sqbaddress = sqbaddress;
    }
}
