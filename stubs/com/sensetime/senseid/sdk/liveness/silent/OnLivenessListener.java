// Stand-in for the SenseTime SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent): the detection callbacks.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {
    void onDetectOver(ResultCode resultCode, byte[] bestFrameData, List frameSequence, Rect rect);

    void onError(ResultCode resultCode);

    void onInitialized();

    void onStatusUpdate(int status, FaceOcclusion faceOcclusion, int faceDistance);
}
