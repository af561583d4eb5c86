// Stand-in for the Neusoft liveness SDK (com.neusoft.si.liveness): the motion variant, run the same way.
package com.neusoft.si.liveness.activity;

public class MotionLivenessActivity extends FaceLivenessActivity {
}
