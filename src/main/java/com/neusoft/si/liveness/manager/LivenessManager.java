/*
 * Launches one of two liveness-check activities, chosen by a face-type string, and keeps the
 * caller's LivenessAgent in a static field so the launched screen can fetch it with getAgent and
 * report back. The order is run, then getAgent on the result side, then cancel to clear the slot.
 * Only one agent is held at a time, so a new run replaces any earlier one.
 */
package com.neusoft.si.liveness.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.neusoft.si.liveness.activity.FaceLivenessActivity;
import com.neusoft.si.liveness.activity.MotionLivenessActivity;
import com.neusoft.si.liveness.auth.AuthManager;

/**
 * 人脸检测唤起调度器
 * Liveness run/cancel entrance.
 */

public class LivenessManager {
    /**
     * 静态检测结果反馈器
     * Static result callback for this liveness.
     */
    private static LivenessAgent staticAgent;

    private LivenessManager() {

    }

    /**
     * 唤起人脸检测
     * @param context the activity context.(need by launch)
     * @param agent 检测结果反馈器
     * @param faceType 人脸检测类型
     */
    public static void run(Context context, LivenessAgent agent, String faceType) {
        if (context == null) {
            return;
        }
        //关闭原有Activity
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if(activity!=null){
            activity.finish();
        }

        Intent intent = new Intent();
        if (AuthManager.FACE_TYPE_ST.equals(faceType)) {
            intent.setClass(context, MotionLivenessActivity.class);
            // The new-task flag is needed because the context passed in need not be an Activity,
            // and Android requires that flag when starting an activity from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else if (AuthManager.FACE_TYPE_FACE.equals(faceType)) {
            intent.setClass(context, FaceLivenessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        staticAgent = agent;
    }

    /**
     * 根据当前缓存的agent来将结果反馈到正确位置,务必确保一个LivenessAgent对应一次反馈.(一次调用后,立即cancel agent)
     * @return Current operation agent
     */
    public static LivenessAgent getAgent() {
        return staticAgent;
    }

    /**
     * 清除当前缓存的检测结果反馈器
     */
    public static void cancel() {
        staticAgent = null;
    }
}
