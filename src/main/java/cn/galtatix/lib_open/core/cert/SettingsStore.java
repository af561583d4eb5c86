package cn.galtatix.lib_open.core.cert;

/** Settings handed to the data converter. */
public class SettingsStore {
}
