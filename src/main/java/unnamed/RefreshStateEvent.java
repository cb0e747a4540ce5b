/*
 * Event carrying whether a refresh spinner should show.
 */
package unnamed;

public class RefreshStateEvent {
    public boolean refreshing;
    public RefreshStateEvent(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
