/*
 * Data-binding helpers that turn a BannerInfo1's process list, time points and current step into
 * visibilities and texts. A null banner or list, or an index out of range, yields GONE, INVISIBLE
 * or an empty string rather than an exception.
 */
package com.midanor.dtview.utils;

import android.view.View;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtview.bean.BannerInfo1;

import java.util.List;

/**
 * Click handling and step-display rules for the data-bound "process" message.
 * Nodes 1 and 5 are the first and last steps, node 2 the second, node 3 the third (five steps
 * only) and node 4 the one before last.
 */
public class Presenter {

    public void onClick(View view, String title, String url) {
        // A null or empty URL is ignored, so tapping an item without a link does nothing.
        if (url != null && !url.isEmpty()) {
            OpenUrlUtil.openUrl(view.getContext(), url);
        }
    }

    public int handleProcess(String messageType) {
        return "process".equals(messageType) ? View.VISIBLE : View.GONE;
    }

    private static int size(List<String> list) {
        return list == null ? 0 : list.size();
    }

    private static String at(List<String> list, int index) {
        return index >= 0 && index < size(list) ? list.get(index) : "";
    }

    public int handleImageView3(BannerInfo1 banner) {
        // Only a process of more than four steps has a middle third step, so the third image shows
        // for five steps and is gone for four.
        return banner != null && size(banner.getProcessList()) > 4 ? View.VISIBLE : View.GONE;
    }

    public int handleImageView4(BannerInfo1 banner) {
        return banner != null && size(banner.getProcessList()) > 3 ? View.VISIBLE : View.GONE;
    }

    public int handleLine3(BannerInfo1 banner) {
        return handleImageView4(banner);
    }

    public String handleTVInfo2(BannerInfo1 banner) {
        return banner == null ? "" : at(banner.getProcessList(), 1);
    }

    public String handleTVInfo3(BannerInfo1 banner) {
        // Five steps show list index 2 here. Four or fewer leave this slot empty.
        return banner == null || size(banner.getProcessList()) <= 4 ? "" : at(banner.getProcessList(), 2);
    }

    public String handleTVInfo4(BannerInfo1 banner) {
        // Gives the step before last: index 3 of five steps, index 2 of four. Three or fewer steps
        // give an empty string.
        return banner == null || size(banner.getProcessList()) <= 3 ? "" : at(banner.getProcessList(), size(banner.getProcessList()) - 2);
    }

    public int handleTVTime2(BannerInfo1 banner) {
        // INVISIBLE rather than GONE, so the time slot keeps its space in the layout while the
        // second step has not been reached.
        return banner != null && banner.getCurrentProcess() >= 1 && size(banner.getProcessList()) > 2 ? View.VISIBLE : View.INVISIBLE;
    }

    public String handleTVTime3(BannerInfo1 banner) {
        return banner == null ? "" : at(banner.getTimePointList(), 2);
    }

    public int handleTVTime3Visible(BannerInfo1 banner) {
        return banner != null && size(banner.getProcessList()) > 4 && banner.getCurrentProcess() >= 2
                && size(banner.getTimePointList()) > 2 ? View.VISIBLE : View.INVISIBLE;
    }

    public int handleTVTime4(BannerInfo1 banner) {
        // Shown only once the current step is at least 3 in a process of more than four steps.
        return banner != null && size(banner.getProcessList()) > 4 && banner.getCurrentProcess() >= 3 ? View.VISIBLE : View.INVISIBLE;
    }
}
