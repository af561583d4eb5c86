/*
 * Public fields for a change QR code's content; generateTime is a long.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class ChangeQRCodeContent {
    public String eventId;
    public String keyId;
    public long generateTime;
    public String signValue;
}
