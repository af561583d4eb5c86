/*
 * Holds the lookup tables that turn server and NFC codes into user-facing text. CtidOpenPresenter
 * maps a server code through codeMappings to a status number, then reads its text from
 * statusMessages. TeeRegistration reads NFC read codes straight from nfcErrorMessages.
 */
package cn.galtatix.lib_open.c;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * CTID , NFC 消息集合
 */
public class CtidMessages {

    /**
     * Keyed by the status numbers that codeMappings yields. The capacity of 5 is only a starting
     * size, since SparseArray grows to hold all ten entries.
     */
    public static final SparseArray<String> statusMessages = new SparseArray<String>(5) {
        {
            put(80, "未开通CTID");
            put(81, "已经开通CTID");
            put(82, "CTID已冻结");
            put(83, "CTID已注销");
            put(84, "CTID未激活");
            put(85, "开通失败，建议使用NFC手机或前往可信站点进行读卡开通。");

            put(94, "参数错误");
            put(95, "系统异常");
            put(100, "非最新身份证不能开通网证，请使用最新身份证进行网证开通。");
            put(11004, "网证开通流量达到上限，请稍候再试。");
        }
    };

    /**
     * Both sides are strings, and the caller runs the value through Integer.parseInt. For example,
     * "02" becomes 82, which shows "CTID已冻结". A code that is not in the table gives null, which
     * the caller turns into status -1. HashMap accepts the null key, so a null code also maps to
     * "-1".
     */
    public static final HashMap<String, String> codeMappings = new HashMap<String, String>(5) {
        {
            put("00", "80");
            put("01", "81");
            put("02", "82");
            put("03", "83");
            put("04", "84");
            put("05", "85");
            put("11001", "94");
            put("10050", "95");
            put("11005", "100");
            put("11004", "11004");
            put(null, "-1");
        }
    };

    /**
     * Code 0 means the read succeeded. Keys 12 and 15 to 90 are absent, so get returns null for
     * them and the message is empty.
     */
    public static final SparseArray<String> nfcErrorMessages = new SparseArray<String>(20) {
        {
            put(0, "NFC读卡成功");
            put(1, "网络连接错误");
            put(2, "网络接收错误");
            put(3, "网络发送错误");
            put(4, "NFC打开错误");
            put(5, "NFC读卡错误");
            put(6, "认证失败");
            put(7, "NFC寻卡失败");
            put(8, "启动网络读卡失败");
            put(9, "无效的网络命令");
            put(10, "获取设备序列号失败");
            put(11, "设备认证失败");
            put(13, "NFC类型错误");
            put(14, "JAVA CallBack Error");
            put(91, "连接后台服务器错误");
            put(92, "从后台服务器接收错误");
            put(93, "发送到后台服务器错误");
            put(94, "参数错误");
            put(95, "系统异常");
            put(99, "未知错误");
        }
    };

}
