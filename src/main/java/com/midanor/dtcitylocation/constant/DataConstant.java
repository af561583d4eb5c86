/*
 * Holds a static integer request code for location requests.
 */
package com.midanor.dtcitylocation.constant;

public class DataConstant {
    public static int REQUEST_LOCATION_CODE = 0X34;
}
