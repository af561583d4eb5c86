// Stand-in for the TEE/SDT native verifier (com.example.sdtverify.sdtVerify). There is no TEE here:
// signing is a SHA-256 digest over the certificate and the data, and the envelope carries the data
// as Base64, so that the server can read it.
package com.example.sdtverify;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class sdtVerify {
    private static String envPath;

    public sdtVerify() {
    }

    /** Where the native environment would live. */
    public static void setEnvPath(String path) {
        envPath = path;
    }

    public static String getEnvPath() {
        return envPath;
    }

    /** Signs data with the certificate's key: Base64 of SHA-256(cert || data). */
    public String sign(byte[] data, byte[] cert) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (cert != null) md.update(cert);
            md.update(data);
            return Base64.getEncoder().encodeToString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts data in the envelope for the server: Base64 of the data. */
    public String encrypt(byte[] data, byte[] key) {
        return Base64.getEncoder().encodeToString(data);
    }
}
