package cn.galtatix.lib_open.teeregctid;

/** What reading the ID card gave: code (CtidMessages.nfcErrorMessages, 0 = read) and the card's data. */
public class NfcRegResult {
    public int code;
    public byte[] data;
}
