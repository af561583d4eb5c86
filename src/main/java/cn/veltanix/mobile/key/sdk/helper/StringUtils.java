/*
 * Null and zero-length both count as empty, for strings and byte arrays alike.
 */
package cn.veltanix.mobile.key.sdk.helper;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }
}
