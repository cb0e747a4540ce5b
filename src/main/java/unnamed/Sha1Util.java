/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and renders it as lowercase hex, returning
 * an empty string when hashing fails.
 */
package unnamed;

import java.security.MessageDigest;

public class Sha1Util {
  private static String toHex(byte[] buf) {
    StringBuilder result = new StringBuilder();
    for (byte b : buf) {
      int high = (b >>> 4) & 0x0f;
      int half = 0;

      // Runs twice per byte, first with the high nibble and then the low one; byte 0xA7
      // sign-extends but masking still yields "a" then "7".
      do {
        int c;
        if ((high >= 0) && (high <= 9)) {
          c = '0' + high;
        } else {
          c = 'a' + (high - 10);
        }
        result.append((char) c);

        high = b & 0x0f;
      } while (half++ < 1);
    }
    return result.toString();
  }

  public static String sha1Hex(String text) {
    final String SHA1 = "SHA-1";
    String hash = "";
    try {
      MessageDigest md = MessageDigest.getInstance(SHA1);
      byte[] bytes = text.getBytes("UTF-8");
      md.update(bytes, 0, bytes.length);
      byte[] sha1hash = md.digest();
      hash = toHex(sha1hash);
    } catch (Exception e) {
    }

    return hash;
  }
}
