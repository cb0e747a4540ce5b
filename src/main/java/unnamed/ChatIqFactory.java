/*
 * Builds an IQUtil$1 IQ packet from the given prefix.
 */
package unnamed;

import com.evmevo.android.lib.chat.util.IQUtil$1;

import org.jivesoftware.smack.packet.IQ;

public class ChatIqFactory {
  public static IQ createIq(final String prefix) {
    return new IQUtil$1(prefix);
  }
}
