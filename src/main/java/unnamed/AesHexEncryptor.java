/*
 * Encrypts a text with AES under a key built from a seed string and returns the ciphertext as
 * uppercase hex. encrypt runs three steps in order: deriveKey turns the seed bytes into a 128-bit
 * key, encryptAes encrypts the text bytes with that key, and toHex writes each result byte as two
 * characters.
 */
package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesHexEncryptor {

    public static String encrypt(String seed, String cleartext) throws Exception {
        // Both strings become bytes through the platform default charset.
        byte[] keyBytes = deriveKey(seed.getBytes());
        byte[] result = encryptAes(keyBytes, cleartext.getBytes());
        return toHex(result);
    }

    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        // The key's 128 bits are drawn from a SHA1PRNG seeded with nothing but the given seed
        // bytes.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static byte[] encryptAes(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static String toHex(byte[] buf) {
        // A null array gives an empty string instead of an exception.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            AesHexEncryptor.appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The 0x0f masks keep each nibble in range for negative bytes: -1 (0xFF) shifts to -1, and
        // -1 & 0x0f is 15, so it prints as FF, while 0x3A prints as 3A.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
