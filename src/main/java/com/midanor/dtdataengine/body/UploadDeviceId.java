/*
 * User id and two device ids, all fixed by the constructor in that order, with no accessor.
 */
package com.midanor.dtdataengine.body;

public class UploadDeviceId {
    private String userId;
    private String aliDeviceId;
    private String phoneDeviceId;

    public UploadDeviceId(String userId, String aliDeviceId, String phoneDeviceId) {
        this.userId = userId;
        this.aliDeviceId = aliDeviceId;
        this.phoneDeviceId = phoneDeviceId;
    }
}
