package cn.galtatix.lib_open.ui.lib_liveness.com.sensetime.liveness.silent;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

public class ResultCodeMapper {

    /** The liveness screen's activity result for an SDK result: OK passes, every error has its own code above RESULT_FIRST_USER. */
    static int toActivityResult(ResultCode resultCode) {
        return resultCode == ResultCode.OK ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER + resultCode.ordinal();
    }
}
