package com.midanor.dtuser.utils;

import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1899532353;

/**
 * Callback for a ChannelInfo request; neither success nor failure has a Java body.
 */
final class UserUtil$1 implements IRequestCallback<ChannelInfo> {

    @Override
    public native void onFetchSuccess(ChannelInfo bean);

    @Override
    public native void onFetchFail(ErrorMessage msg);

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", UserUtil$1.class);
    }
}
