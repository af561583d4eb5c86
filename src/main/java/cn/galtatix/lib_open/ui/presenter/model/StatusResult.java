/*
 * RData plus a status, -1 when unset, used as postResult's message what.
 */
package cn.galtatix.lib_open.ui.presenter.model;

import cn.galtatix.lib_open.teeregctid.bean.RData;

public class StatusResult extends RData {
    public int status = -1;
}
