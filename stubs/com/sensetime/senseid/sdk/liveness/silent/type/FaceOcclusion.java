// Stand-in for the SenseTime SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent): what covers the face (nothing is measured here).
package com.sensetime.senseid.sdk.liveness.silent.type;

public final class FaceOcclusion {
}
