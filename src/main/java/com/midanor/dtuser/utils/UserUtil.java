/*
 * Declares two native entry points for authentication channels and a nested ChannelInfoCallback
 * whose IRequestCallback methods are also native. The static blocks of UserUtil and of the nested
 * class each call SoLoad1899532353.loadJ2CSo for that class before any of its native methods can
 * run. access$000 lets callers outside UserUtil reach the private native initAuthStatus.
 */
package com.midanor.dtuser.utils;

import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

public class UserUtil {

    // Accessor called by the native callback implementation
    static void access$000(ChannelInfo channelInfo) {
        initAuthStatus(channelInfo);
    }

    public static native void getAuthenticationChannel(String group);

    private static native void initAuthStatus(ChannelInfo channelInfo);

    static {
        // Runs once, when the class is first initialized, so it precedes every call to
        // getAuthenticationChannel.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", UserUtil.class);
    }

    private static final class ChannelInfoCallback implements IRequestCallback<ChannelInfo> {

        @Override
        public native void onFetchSuccess(ChannelInfo bean);

        @Override
        public native void onFetchFail(ErrorMessage msg);

        static {
            SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", ChannelInfoCallback.class);
        }
    }
}
