// Stand-in for the co-signature crypto SDK (cn.as.triSign, not served by any registry): an EC P-256
// key pair for the phone half, random nonces, and digest-based partial signatures.
package cn.as.triSign;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

public class TriSignHandle {
    private static final TriSignHandle INSTANCE = new TriSignHandle();
    private final SecureRandom random = new SecureRandom();

    public static TriSignHandle getInstance() {
        return INSTANCE;
    }

    /** 96 bytes: private scalar (32), then public point x (32) and y (32). */
    public byte[] generatePhoneKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"), random);
            KeyPair kp = g.generateKeyPair();
            byte[] out = new byte[96];
            put(out, 0, ((ECPrivateKey) kp.getPrivate()).getS());
            put(out, 32, ((ECPublicKey) kp.getPublic()).getW().getAffineX());
            put(out, 64, ((ECPublicKey) kp.getPublic()).getW().getAffineY());
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static void put(byte[] out, int off, BigInteger v) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, off + 32 - n, n);
    }

    /** {@code len} bytes of {@code src} from {@code off}. */
    public byte[] subbytes(byte[] src, int off, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, off, out, 0, len);
        return out;
    }

    public byte[] generateRandom() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return b;
    }

    public byte[] signInitPhone(byte[] randomBytes) {
        return randomBytes == null ? null : digest("init".getBytes(), randomBytes);
    }

    public byte[] signFinalPhone(byte[] userSign21, byte[] userSign22, byte[] signValueR, byte[] secret, byte[] randomBytes) {
        if (userSign21 == null || userSign22 == null || signValueR == null || secret == null || randomBytes == null) {
            return null;
        }
        return digest(userSign21, userSign22, signValueR, secret, randomBytes);
    }

    private static byte[] digest(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) {
                md.update(p);
            }
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
