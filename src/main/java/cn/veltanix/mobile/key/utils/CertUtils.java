/*
 * Small byte helpers: a certificate string turned into a UTF-8 byte stream for parsing, and the
 * joining of two byte arrays.
 */
package cn.veltanix.mobile.key.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CertUtils {
    /** The configured certificate text (PEM) as a stream. */
    public static InputStream openCert(String cert) {
        return new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns a followed by b, or null if either is null; e.g. {1, 2} and {3} give {1, 2, 3}.
     */
    public static byte[] combine(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return null;
        }
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
