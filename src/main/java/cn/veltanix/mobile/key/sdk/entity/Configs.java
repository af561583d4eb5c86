/*
 * Plain settings object: private fields with getters and setters, and no checks or defaults of its
 * own. Unset ints read 0, the boolean reads false and the strings read null. The setters return
 * void, so unlike KeyClientConfig they cannot be chained.
 */
package cn.veltanix.mobile.key.sdk.entity;

/**
 * Configuration of the mobile-key SDK: server root, HTTPS certificate, screen-capture flag, the
 * change-QR image mode and the signature board.
 */
public class Configs {
    /**
     * Both strings are stored as given; nothing here checks the path or the certificate format.
     */
    private String rootPath;
    private String httpsCert;
    /**
     * Left unset it is 0, which by the getter's comment means FLAG_SECURE is set.
     */
    private int flag_SECURE;
    private boolean returnChangeImg;
    /**
     * Stored as plain ints; nothing here converts or validates colour, size or orientation values.
     */
    private int signBrushColor;
    private int signBoardWidth;
    private int signBoardHeight;
    private int signBoardOrientation;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getHttpsCert() {
        return httpsCert;
    }

    public void setHttpsCert(String httpsCert) {
        this.httpsCert = httpsCert;
    }

    /**
     * 1 lets the screen be captured; any other value makes the SDK set FLAG_SECURE.
     */
    public int getFlag_SECURE() {
        return flag_SECURE;
    }

    public void setFlag_SECURE(int flag_SECURE) {
        this.flag_SECURE = flag_SECURE;
    }

    public boolean isReturnChangeImg() {
        return returnChangeImg;
    }

    public void setReturnChangeImg(boolean returnChangeImg) {
        this.returnChangeImg = returnChangeImg;
    }

    public int getSignBrushColor() {
        return signBrushColor;
    }

    public void setSignBrushColor(int signBrushColor) {
        this.signBrushColor = signBrushColor;
    }

    public int getSignBoardWidth() {
        return signBoardWidth;
    }

    public void setSignBoardWidth(int signBoardWidth) {
        this.signBoardWidth = signBoardWidth;
    }

    public int getSignBoardHeight() {
        return signBoardHeight;
    }

    public void setSignBoardHeight(int signBoardHeight) {
        this.signBoardHeight = signBoardHeight;
    }

    public int getSignBoardOrientation() {
        return signBoardOrientation;
    }

    public void setSignBoardOrientation(int signBoardOrientation) {
        this.signBoardOrientation = signBoardOrientation;
    }
}
