package unnamed;

/**
 * The category a group list shows, and whether it shows the groups near the user or worldwide.
 */
public class NearbyConfig {
    public final String categoryId;
    public final boolean showNearby;

    public NearbyConfig(String categoryId, boolean showNearby) {
        this.categoryId = categoryId;
        this.showNearby = showNearby;
    }
}
