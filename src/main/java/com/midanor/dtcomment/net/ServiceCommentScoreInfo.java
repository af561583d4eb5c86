/*
 * Gson-populated holder for one service's rating summary returned by the score endpoint, with
 * plain accessors. getScore is the only accessor that changes its value, turning the stored double
 * into display text.
 */
package com.midanor.dtcomment.net;

import java.text.DecimalFormat;

/**
 * @brief 服务评论分数信息
 */
public class ServiceCommentScoreInfo {
    private String appId;
    private String departmentName;
    private String evaDistribution;
    private int evaluateStatus;
    private int id;
    private int levelId;
    private String name;
    private int onOff;
    private String orgCode;
    /**
     * Defaults to 0, so a response without a score shows as "0.0".
     */
    private double score = 0d;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setEvaDistribution(String evaDistribution) {
        this.evaDistribution = evaDistribution;
    }

    public String getEvaDistribution() {
        return evaDistribution;
    }

    /**
     * The parameter is named canEvaluateService, but the method simply stores it into
     * evaluateStatus.
     */
    public void setEvaluateStatus(int canEvaluateService) {
        this.evaluateStatus = canEvaluateService;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Formats with exactly one fractional digit using DecimalFormat's default half-even rounding,
     * e.g. 4.26 gives "4.3" and 4 gives "4.0". The decimal separator follows the default locale,
     * so some locales show a comma.
     */
    public String getScore() {
        return new DecimalFormat("0.0").format(score);
    }
}
