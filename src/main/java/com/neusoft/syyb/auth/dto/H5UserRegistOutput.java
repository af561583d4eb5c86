/*
 * Plain data holder for the reply to the IFace registration call: a success flag plus a location
 * string.
 */
package com.neusoft.syyb.auth.dto;

public class H5UserRegistOutput {
    private boolean fine;
    private String location;


    public boolean isFine() {
        return fine;
    }

    public void setFine(boolean fine) {
        this.fine = fine;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
