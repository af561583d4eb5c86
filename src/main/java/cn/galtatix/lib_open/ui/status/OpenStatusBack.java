package cn.galtatix.lib_open.ui.status;

/** Receives the status code of the CTID open flow. */
public interface OpenStatusBack {
    void openStatus(int status);
}
