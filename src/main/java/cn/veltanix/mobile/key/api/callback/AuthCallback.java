package cn.veltanix.mobile.key.api.callback;

/** Results of the key client's PIN-protected operations. */
public interface AuthCallback {
    void onAuthDecryptResult(int state, byte[] secret);

    void onAuthCancel(int oper);

    void onAuthImageResult(int state, byte[] image);

    void onAuthGenerateResult(int state);

    void onAuthModifyResult(int state);
}
