/*
 * Escapes the five XML special characters by replacing each in turn with its entity.
 */
package unnamed;

public abstract class XmlEscaper {

  /**
   * & must be escaped first, or the ampersands of entities added later would be escaped again,
   * turning "<" into "&amp;lt;".
   */
  private static final String[] plainChars = new String[] { "&", "<", ">", "\"", "'" };
  private static final String[] escapedChars = new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };

  public static String escape(String input) {
    return replaceEach(input, plainChars, escapedChars);
  }

  public static String replaceEach(String input, String[] search, String[] replace) {
    for (int i = 0; i < search.length; i++) {
      input = input.replaceAll(search[i], replace[i]);
    }
    return input;
  }

}
