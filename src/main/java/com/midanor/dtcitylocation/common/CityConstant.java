/*
 * Shared string keys for intent extras and preference entries, plus a location request code.
 */
package com.midanor.dtcitylocation.common;

public interface CityConstant {

    String CITY_ID = "city_id";
    String WEATHER_CITY = "weather_city";
    String CITY_NAME = "city_name";
    String COUNTY_NAME = "county_name";
    String COUNTY_ID = "county_id";
    String LOCATION_NAME = "locationName";
    String CITY_CODE = "cityCode";
    String LOCATION_DATA = "LocationData";
    public static final int REQUEST_LOCATION_CODE = 52;//定位请求码
}
