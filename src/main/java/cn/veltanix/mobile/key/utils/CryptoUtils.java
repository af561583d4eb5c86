/*
 * Crypto helpers on the JDK and Android: SHA-256 digests as lowercase hex, a request signature
 * made by digesting the JSON with a fixed suffix, AES/ECB/PKCS5Padding encryption, Base64
 * decoding, random hex nonces and a certificate date check. digest and sign share one path, and
 * protect goes through the same aes helper as encrypt.
 */
package cn.veltanix.mobile.key.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Digests (SHA-256, hex), AES for scanned codes and the request signature of the key SDK. */
public class CryptoUtils {
    /**
     * Appended to the JSON in sign and used, as UTF-8 bytes, as the AES key in protect.
     */
    private static final String SIGN_KEY = "veltanix-mokey-sdk";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String digest(String s) {
        return digest(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String digest(byte[] data) {
        try {
            // SHA-256 yields 32 bytes, so the result is always 64 hex characters.
            return HexUtils.encode(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Request signature: digest of the request's JSON and the SDK key. */
    public static String sign(String json) {
        // The same JSON text always gives the same 64-character hex string; any change in spacing
        // or field order changes it.
        return digest(json + SIGN_KEY);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        // Keys of 16, 24 or 32 bytes select AES-128, AES-192 or AES-256 directly; any other
        // length, including an empty key, is replaced by its 32-byte SHA-256, so AES-256 is used.
        byte[] k = key.length == 16 || key.length == 24 || key.length == 32 ? key
                : MessageDigest.getInstance("SHA-256").digest(key);
        // With PKCS5 padding the output is the input rounded up to the next whole 16-byte block,
        // always adding at least one byte: 20 bytes encrypt to 32, and 16 bytes also to 32.
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * Reverses encrypt only when given the same key bytes, since they pass through the same key
     * selection.
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    /** Decodes a Base64 payload. */
    public static byte[] decrypt(String payload) throws IOException {
        try {
            // NO_WRAP decoding; the IllegalArgumentException that Android's Base64 raises on bad
            // input is turned into a checked IOException.
            return Base64.decode(payload, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /** Encrypts a signature value for transport with the SDK key. */
    public static byte[] protect(byte[] data) throws Exception {
        // The key bytes take the SHA-256 branch of aes unless their length is 16, 24 or 32.
        return encrypt(data, SIGN_KEY.getBytes(StandardCharsets.UTF_8));
    }

    public static String generateNonce(int length) {
        // Rounds up to whole bytes, two hex characters each, then trims: length 5 draws 3 bytes,
        // giving 6 characters cut to 5. Length 0 gives an empty string, and negative lengths
        // throw.
        byte[] b = new byte[(length + 1) / 2];
        RANDOM.nextBytes(b);
        return HexUtils.encode(b).substring(0, length);
    }

    public static boolean isValidCert(InputStream in) {
        try {
            // Parses one X.509 certificate from the stream, which stays open for the caller to
            // close; checkValidity compares only its notBefore and notAfter dates with the current
            // time. Any parse or date failure returns false.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            cert.checkValidity();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
