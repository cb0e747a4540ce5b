/*
 * Encrypts and decrypts strings with AES in CFB8 mode without padding, turns the ciphertext into
 * text through SignatureUtils, and derives password-based keys. Every failure is swallowed:
 * encryption and decryption return null, and so does key derivation when the algorithm or key spec
 * is rejected.
 */
package unnamed;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AesCipherUtil {
    /**
     * Each call gets a new Cipher, because a Cipher instance holds mutable state and is not
     * thread-safe.
     */
    private static Cipher createCipher()
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CFB8/NoPadding");
    }

    public static String encrypt(String plainText, Key secret) {
        if (plainText == null) {
            return null;
        }
        String encryptedTxt = null;
        try {
            Cipher cipher = createCipher();
            cipher.init(Cipher.ENCRYPT_MODE, secret);
            // This uses the platform default charset; decryption rebuilds the string with the same
            // default, so both ends must agree on it.
            byte[] bytePlainText = plainText.getBytes();
            // CFB8 is a stream mode with no padding, so the output size equals the input length;
            // for example, 5 plaintext bytes give 5 ciphertext bytes.
            byte[] byteCipherText = new byte[cipher.getOutputSize(bytePlainText.length)];
            int ctLength = cipher.update(
                    bytePlainText, 0, bytePlainText.length, byteCipherText, 0);
            ctLength += cipher.doFinal(byteCipherText, ctLength);
            encryptedTxt = SignatureUtils.encode(byteCipherText);
        } catch (Exception e) {
        }
        return encryptedTxt;
    }

    public static String decrypt(String cipherText, Key secret)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return decryptWithCipher(cipherText, secret, createCipher());
    }

    public static String decryptWithCipher(
            String cipherText, Key secret, Cipher cipher) {
        if (cipherText == null) {
            return null;
        }
        try {
            String decryptedTxt = null;
            // The caller's cipher is re-initialised in decrypt mode, which discards any state it
            // carried.
            cipher.init(Cipher.DECRYPT_MODE, secret);
            byte[] byteCipherText = SignatureUtils.decode(cipherText);
            byte[] bytePlainText = new byte[cipher.getOutputSize(byteCipherText.length)];
            int ptLength = cipher.update(
                    byteCipherText, 0, byteCipherText.length, bytePlainText, 0);
            ptLength += cipher.doFinal(bytePlainText, ptLength);
            // Only the ptLength bytes actually produced become text, so unused buffer space never
            // reaches the string.
            decryptedTxt = new String(bytePlainText, 0, ptLength);
            return decryptedTxt;
        } catch (Exception e) {
            return null;
        }
    }

    public static SecretKey deriveKey(String password, String salt) {
        SecretKeyFactory factory = null;
        // The iteration count is 1500; the last argument is the requested key length.
        PBEKeySpec pbe = new PBEKeySpec(
                password.toCharArray(), salt.getBytes(), 1500, 16);
        SecretKey sk;
        try {
            factory = SecretKeyFactory.getInstance("PBEWITHSHA256AND256BITAES-CBC-BC");
            sk = factory.generateSecret(pbe);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            sk = null;
        }
        return sk;
    }
}
