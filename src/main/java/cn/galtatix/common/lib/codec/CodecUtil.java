/*
 * Thin wrapper over Android's Base64 decoder with default flags. Malformed input makes it throw
 * IllegalArgumentException.
 */
package cn.galtatix.common.lib.codec;

import android.util.Base64;

public class CodecUtil {
    private CodecUtil() {
    }

    /** Decodes Base64 text. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
