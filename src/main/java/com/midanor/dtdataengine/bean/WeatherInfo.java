package com.midanor.dtdataengine.bean;

/**
 * Weather reply; only data is read.
 */
public class WeatherInfo {
    private Object data;

    public Object getData() {
        return data;
    }
}
