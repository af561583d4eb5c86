// Stand-in for the SenseTime SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent): result codes.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum ResultCode {
    OK,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID
}
