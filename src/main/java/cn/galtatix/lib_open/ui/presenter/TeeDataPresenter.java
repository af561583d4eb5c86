package cn.galtatix.lib_open.ui.presenter;

import android.content.Context;

import cn.galtatix.common.lib.util.UiUtils;
import cn.galtatix.lib_open.core.cert.SettingsStore;
import cn.galtatix.lib_open.teeregctid.TeeKeyCipher;
import cn.anxin.core.convert.Converter;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Converter that puts the data in the TEE's envelope; it keeps a TeeKeyCipher built from the
 * context, plus the settings store.
 */
public class TeeDataPresenter implements Converter {
    private TeeKeyCipher teeClient;
    private SettingsStore settings;

    public TeeDataPresenter(Context context, SettingsStore settings) {

        // Only the context is checked; settings is stored as given, so it may be null.
        teeClient = new TeeKeyCipher(UiUtils.checkNotNull(context));
        this.settings = settings;
    }

    /** Bytes as they are, anything else as its JSON, in the TEE's envelope. */
    @Override
    public String a(Object data) {
        byte[] bytes = data instanceof byte[] ? (byte[]) data
                : new Gson().toJson(data).getBytes(StandardCharsets.UTF_8);
        return teeClient.encrypt(bytes, null);
    }
}
