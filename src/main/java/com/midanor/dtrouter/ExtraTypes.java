package com.midanor.dtrouter;

import java.util.Arrays;
import java.util.Map;

/** How a route hands its URL values to the activity: extra names to rename, names read as booleans. */
public class ExtraTypes {

    private Map<String, String> transfer;

    private String[] booleanExtra = new String[0];

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    /** The extra name for a URL parameter: its transfer if one is set, else the name itself. */
    public String transfer(String name) {
        String to = transfer == null ? null : transfer.get(name);
        return to == null ? name : to;
    }

    public boolean isBoolean(String name) {
        return Arrays.asList(booleanExtra).contains(name);
    }
}
