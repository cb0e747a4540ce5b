/*
 * Supplies the socket URL and receives text messages and close events.
 */
package unnamed;

public interface SocketEndpoint {
    String getUrl();
    void onMessage(String message);
    void onClosed(int code, String reason);
}
