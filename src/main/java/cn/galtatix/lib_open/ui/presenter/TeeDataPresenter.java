package cn.galtatix.lib_open.ui.presenter;

import android.content.Context;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.lib_open.core.cert.SettingsStore;
import cn.galtatix.lib_open.teeregctid.TeeKeyCipher;
import cn.anxin.core.convert.Converter;

import com.tfd.sdk.Ld1CjU8gw;

/**
 * Converter whose conversion is native; it keeps a TeeKeyCipher built from the context, plus the
 * settings store.
 */
public class TeeDataPresenter implements Converter {
    private TeeKeyCipher teeClient;
    private SettingsStore settings;

    static {
        // 加载本地库并注册本地方法
        System.loadLibrary("jade2_Ld1CjU8gw");
        Ld1CjU8gw.interfaceV(843);
    }

    public TeeDataPresenter(Context context, SettingsStore settings) {

        // Only the context is checked; settings is stored as given, so it may be null.
        teeClient = new TeeKeyCipher(UiUtils.checkNotNull(context));
        this.settings = settings;
    }

    @Override
    public native String a(Object data);
}
