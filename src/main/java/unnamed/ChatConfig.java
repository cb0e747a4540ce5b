/*
 * Subclasses supply the chat settings: enabled state, server, user id and token. toFlagString
 * renders the enabled state as "1" or "0".
 */
package unnamed;

public abstract class ChatConfig {
    public String toFlagString() {
        return isEnabled() ? "1" : "0";
    }

    public abstract boolean isEnabled();

    public abstract String getServer();

    public abstract String getUserId();

    public abstract String getToken();
}
