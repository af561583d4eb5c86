// Stand-in for the Neusoft liveness SDK (com.neusoft.si.liveness): receives the outcome of a liveness run.
package com.neusoft.si.liveness.manager;

import java.util.Map;

public abstract class LivenessAgent {
    /** map holds JPEG frames under "image_best", "image_env" and "action1"; delta is their digest. */
    public abstract void onSuccess(Map<String, byte[]> map, String delta);

    public abstract void onCancel();

    public void onFail(String error) {
    }
}
