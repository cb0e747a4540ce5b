/*
 * Event object with one public flag, enabled, which starts true.
 */
package unnamed;

public class UserPostListReloadEvent {
    public boolean enabled = true;
}
