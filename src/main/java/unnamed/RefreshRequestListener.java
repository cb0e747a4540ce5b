/*
 * Single callback for requesting a content refresh.
 */
package unnamed;

public interface RefreshRequestListener {
    void onRefreshRequested();
}
