/*
 * Builds a view model from a message bean. mapFrom copies the title, action names and urls, the
 * type and the content url. If the message text looks like a JSON object, Gson parses it as a
 * BannerInfo1, and only the step list, time points and current step index are kept. Text that is
 * null, does not start with a brace, or is malformed leaves those three fields unchanged.
 */
package com.midanor.dtview.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midanor.dtdataengine.bean.MessageInfo;

import java.util.List;

/**
 * View model of a "process" message: its title and actions, and the steps read from the
 * message text, a JSON object {processList, timePointList, currentProcess}.
 */
public class BannerInfo1 {
    /**
     * Fields are plain, so Gson can fill them when mapFrom parses the message text into this
     * class.
     */
    private String title;
    private String actionName1;
    private String actionName2;
    private String actionUrl1;
    private String actionUrl2;
    private String messageType;
    private String contentUrl;
    private List<String> timePointList;
    private int currentProcess;
    private List<String> processList;

    public void mapFrom(MessageInfo.DataBeanX.DataBean dataBean) {
        title = dataBean.getTitle();
        actionName1 = dataBean.getActionName1();
        actionName2 = dataBean.getActionName2();
        actionUrl1 = dataBean.getActionUrl1();
        actionUrl2 = dataBean.getActionUrl2();
        messageType = dataBean.getMessageType();
        contentUrl = dataBean.getContentUrl();
        String text = dataBean.getText();
        // Only text whose first non-blank character is '{' reaches Gson, so plain-text messages
        // skip parsing.
        if (text != null && text.trim().startsWith("{")) {
            try {
                // Parsing into this same class makes its field names the JSON keys processList,
                // timePointList and currentProcess. Other matching keys fill only this temporary
                // object.
                BannerInfo1 steps = new Gson().fromJson(text, BannerInfo1.class);
                processList = steps.processList;
                timePointList = steps.timePointList;
                currentProcess = steps.currentProcess;
            } catch (JsonSyntaxException ignored) {
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getActionName1() {
        return actionName1;
    }

    public String getActionName2() {
        return actionName2;
    }

    public String getActionUrl1() {
        return actionUrl1;
    }

    public String getActionUrl2() {
        return actionUrl2;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<String> getTimePointList() {
        return timePointList;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public List<String> getProcessList() {
        return processList;
    }
}
