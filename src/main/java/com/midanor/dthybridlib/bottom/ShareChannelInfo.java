/*
 * Carries the share channel picked in BottomDialog to its host listener. The channel stays null
 * until setShareChannel is called.
 */
package com.midanor.dthybridlib.bottom;

public class ShareChannelInfo {

    public enum ShareChannel {
        WX,
        WX_CIRCLE,
        DD,
        WEIBO,
        ALIPAY
    }

    private ShareChannel mShareChannel;

    public void setShareChannel(ShareChannel shareChannel) {
        mShareChannel = shareChannel;
    }

    public ShareChannel getShareChannel() {
        return mShareChannel;
    }
}
