package com.midanor.dtuser.utils;

import com.midanor.dtdataengine.bean.ChannelInfo;
import com.j2c.enhance.SoLoad1899532353;

/**
 * Static helper whose methods have no Java body; callers get no return value from either one.
 */
public class UserUtil {

    // Accessor called by the native callback implementation
    static void access$000(ChannelInfo channelInfo) {
        // Package-private bridge so code in this package can reach the private initAuthStatus.
        initAuthStatus(channelInfo);
    }

    public static native void getAuthenticationChannel(String group);

    private static native void initAuthStatus(ChannelInfo channelInfo);

    static {
        // Runs at class initialization, before any native method here can be called.
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", UserUtil.class);
    }
}
