/*
 * Checks whether a string holds a character outside the XML character ranges, treating a
 * well-formed surrogate pair as one allowed character.
 */
package unnamed;

public class XmlChars {
  public static boolean containsInvalidXmlChar(String str) {
    if (str == null || str.length() == 0) {
      return false;
    }

    int len = str.length();
    for (int i = 0; i < len; i ++) {
      char c = str.charAt(i);
      // A lone surrogate falls outside the ranges below, so "a" followed by an unpaired high
      // surrogate returns true.
      if (Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(str.charAt(i + 1))) {
        i ++;
        continue;
      }
      if (!isValidXmlChar(c))
        return true;
    }

    return false;
  }

  private static boolean isValidXmlChar(char c) {
    return
        c == 0x9 || c == 0xA || c == 0xD ||
            (c >= 0x20 && c <= 0xD7FF) ||
            (c >= 0xE000 && c <= 0xFFFD) ||
            (c >= 0x10000 && c <= 0x10FFFF);
  }
}
