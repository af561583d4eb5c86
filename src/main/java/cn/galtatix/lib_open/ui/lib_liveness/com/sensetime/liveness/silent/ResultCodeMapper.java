package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.tfd.sdk.Ld1CjU8gw;

/**
 * The native library loads on first use, at the latest the first call to a(ResultCode).
 */
public class ResultCodeMapper {

    static {
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(315);
    }

    static native int a(ResultCode resultCode);
}
