package unnamed;

/**
 * Bus event telling the home screen's tabs which bottom tab is now shown.
 */
public class MainTabHolder {

    public enum MainTab {
        EXPLORE, LIVE, ACTIVITIES, ME
    }

    public final MainTab tab;

    public MainTabHolder(MainTab tab) {
        this.tab = tab;
    }
}
