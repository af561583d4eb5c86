package com.midanor.dthybridlib.bottom.bean;

/** Answer of evaluate/canEvaluateService: 1 when the user may evaluate. */
public class EvaluateStatusInfo {
    private int canEvaluateService;

    public int getCanEvaluateService() {
        return canEvaluateService;
    }

    public void setCanEvaluateService(int canEvaluateService) {
        this.canEvaluateService = canEvaluateService;
    }
}
