/*
 * Fetches the user's authentication channel list from the remote user repository and turns it into
 * boolean flags in SharedPreferencesUtil, keyed by channel number as a string. A failed request is
 * ignored, so the stored flags keep their old values. The fetched list is held in a static field
 * that the lookup helpers read, and it is replaced on each successful fetch. The class also holds
 * two regex checks for password and username format.
 */
package com.midanor.dtbase.utils;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.util.List;

public class UserUtil {

    public static void getAuthenticationChannel(String token) {
        DataRepository.sRemoteUserDataRepository.getAuthenticationChannel(new Token(token), new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo info) {
                // Runs on the repository's callback; only the success path updates the stored
                // flags.
                initAuthStatus(info);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private static void initAuthStatus(ChannelInfo info) {
        // A null or empty list returns early without touching the stored flags or the cached list.
        if (info == null || info.getData() == null || info.getData().isEmpty()) {
            return;
        }
        dataBeanList = info.getData();

        // Key "1" is an aggregate: it is true if any one of channels 0, 1, 7, 8, 9, 10, 11, 12 or
        // 22 is authenticated.
        if (isAuthed(1) || isAuthed(0) || isAuthed(7)
                || isAuthed(8) || isAuthed(9) || isAuthed(10)
                || isAuthed(11) || isAuthed(12) || isAuthed(22)) {
            SharedPreferencesUtil.putBoolean("1", true);
        } else {
            SharedPreferencesUtil.putBoolean("1", false);
        }

        if (isAuthed(0)) {
            SharedPreferencesUtil.putBoolean("0", true);
        } else {
            SharedPreferencesUtil.putBoolean("0", false);
        }

        if (isAuthed(7)) {
            SharedPreferencesUtil.putBoolean("7", true);
        } else {
            SharedPreferencesUtil.putBoolean("7", false);
        }

        if (isAuthed(8)) {
            SharedPreferencesUtil.putBoolean("8", true);
        } else {
            SharedPreferencesUtil.putBoolean("8", false);
        }

        if (isAuthed(11)) {
            SharedPreferencesUtil.putBoolean("11", true);
        } else {
            SharedPreferencesUtil.putBoolean("11", false);
        }

        if (isAuthed(12)) {
            SharedPreferencesUtil.putBoolean("12", true);
        } else {
            SharedPreferencesUtil.putBoolean("12", false);
        }

        if (isAuthed(9)) {
            SharedPreferencesUtil.putBoolean("9", true);
        } else {
            SharedPreferencesUtil.putBoolean("9", false);
        }
    }

    /**
     * Set only by initAuthStatus before any isAuthed call; the lookups would throw on null if
     * called earlier.
     */
    private static List<ChannelInfo.DataBean> dataBeanList;


    /**
     * Returns the first entry whose channel matches, or null when none does.
     */
    private static ChannelInfo.DataBean getAuthenticationChannel(int authChannel) {
        for (ChannelInfo.DataBean dataBean : dataBeanList) {
            if (authChannel == dataBean.getAuthenticationChannel()) {
                return dataBean;
            }
        }
        return null;
    }

    private static boolean isAuthed(int authChannel) {
        ChannelInfo.DataBean dataBean = getAuthenticationChannel(authChannel);
        // A channel counts as authenticated only when its entry exists and its result equals 1.
        return dataBean != null &&
                1 == dataBean.getAuthenticationResult();

    }

    public static boolean isFormatPwd(String password) {

        // Accepts 8 to 40 ASCII letters and digits that are neither all digits nor all letters,
        // e.g. "abc12345" passes while "12345678" and "abcdefgh" fail.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,40}$");
    }

    public static boolean isFormatName(String username) {
        // The first character may be a CJK ideograph in the given range or an ASCII letter or
        // digit, followed by 1 to 39 ASCII letters or digits, so the total length is 2 to 40.
        return username.matches("^[\\u4E00-\\u9FA5A-Za-z0-9][a-zA-Z0-9]{1,39}$");
    }



}
