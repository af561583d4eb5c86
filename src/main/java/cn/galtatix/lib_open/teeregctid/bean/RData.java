package cn.galtatix.lib_open.teeregctid.bean;

public class RData {
    public String msg;
    /**
     * Holds "-1" until assigned, and msg stays null until then.
     */
    public String resultCd = "-1";

    /** resultCd "0" is the server's success. */
    public boolean isSuccessful() {
        return "0".equals(resultCd);
    }
}
