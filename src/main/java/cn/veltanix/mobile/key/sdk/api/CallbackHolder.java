package cn.veltanix.mobile.key.sdk.api;

/** Holds the engine waiting for the signature board's image. */
public class CallbackHolder {
    private static final CallbackHolder INSTANCE = new CallbackHolder();
    private ApiCallback callback;

    public static CallbackHolder instance() {
        return INSTANCE;
    }

    public void register(ApiCallback callback) {
        this.callback = callback;
    }

    /** Hands the image to the registered engine once, then forgets it. */
    public void deliver(int state, byte[] image) {
        ApiCallback c = callback;
        callback = null;
        if (c != null) {
            c.onImageResult(state, image);
        }
    }
}
