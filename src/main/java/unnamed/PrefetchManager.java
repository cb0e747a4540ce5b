/*
 * Coordinates background feed prefetching. Per-key requests go to two lazily created schedulers,
 * and the one-time initial sync runs on a background executor. A fixed-rate timer calls
 * prefetchTypes with the inactive feed keys while the expiry window is open. lastRun is shared
 * with PeriodicPrefetchTask, so a restarted timer keeps the configured spacing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Timer;

public class PrefetchManager {

    private static PrefetchScheduler primaryPrefetcher;
    private static PrefetchScheduler secondaryPrefetcher;

    private static Timer timer;
    private static boolean started = false;

    private static long initialDelay = 5000;
    static long lastRun = 0;

    private static long expiresAt = 0;

    public static void prefetchFeed(String feedKey) {
        // The group currently shown is not prefetched.
        if (TextUtils.equals(feedKey, AppContext.getInstance().getDbManager().getCurrentGroupId())) {
            return;
        }

        if (primaryPrefetcher == null) {
            primaryPrefetcher = new BatchedEventReporter();
        }
        primaryPrefetcher.prefetch(feedKey);
    }

    public static void prefetchNamed(String name) {
        if (secondaryPrefetcher == null) {
            secondaryPrefetcher = new EventBatcher();
        }
        secondaryPrefetcher.prefetch(name);
    }

    public static void runInitialSync() {
        if (!started) {
            started = true;
            new InitialSyncTask().executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    private static long getPeriod() {
        return AppContext.getInstance().getChatSettings().getPrefetchInterval();
    }

    public static void refreshExpiry() {
        // Opens the window for 15 × 60 × 1000 = 900000 ms from now.
        expiresAt = Clock.now() + 15 * 60 * 1000;
    }

    public static boolean isInWindow() {
        // False until expiresAt is set. startTimer sets it only when it is still unset, so only
        // refreshExpiry moves it later.
        return expiresAt != 0 && Clock.since(expiresAt) <= 0;
    }

    synchronized public static void startTimer() {
        if (AppContext.getInstance().getUserState().isDisableHomePostsPreload()) {
            return;
        }

        // Only one timer exists at a time; stopTimer clears it so a later call can start a new
        // one.
        if (timer != null) return;

        if (expiresAt == 0) {
            refreshExpiry();
        }

        // Example: a period of 60000 ms with the last run 20000 ms ago gives a first tick after
        // 40000 ms. If the last run is more than a period ago, the first tick waits one full
        // period.
        long sinceLast = Clock.since(lastRun);
        if (sinceLast > getPeriod()) {
            initialDelay = getPeriod();
        } else {
            initialDelay = getPeriod() - sinceLast;
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new PeriodicPrefetchTask(), initialDelay, getPeriod());
    }

    synchronized public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static void prefetchTypes(ArrayList<String> types) {
        if (!AppContext.getInstance().getUserState().isDisableHomePostsPreload()) {
            for (String key : types) {
                // Both geo keys fetch 15 featured_live posts: worldwide uses region W1, and nearme
                // uses the region from FeedKeys. Keys other than these and myfeed are ignored.
                if ("nearme".equals(key) || "worldwide".equals(key)) {
                    String region = "worldwide".equals(key) ? "W1" : FeedKeys.getRegion();
                    String k = FeedKeys.buildMyFeedsKey(region, "featured_live");
                    AppContext.getInstance().getProfile().fetchFeedPosts(k, "geo", "country", region, "featured_live", 15, true, true, true, k, null);
                } else if ("myfeed".equals(key)) {
                    // The result of this check is not used.
                    if (!AppContext.getInstance().getSettingsStore().isLoggedIn()) {
                    }
                    String k = FeedKeys.buildMyFeedsKey("", "time");
                    AppContext.getInstance().getProfile().fetchFeedPostsAlt(k, "all", "", "", "time", 15, true, true, true, k, null);
                }
            }
        }
    }
}
