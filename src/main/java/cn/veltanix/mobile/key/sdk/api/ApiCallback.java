package cn.veltanix.mobile.key.sdk.api;

/** Receives the image drawn on the SDK's signature board. */
public interface ApiCallback {
    void onImageResult(int state, byte[] image);
}
