/*
 * When the settings' database version is above the stored one, it schedules a rate reminder,
 * clears the comment store (logging the time if a logger is set) and reports the reset to the
 * account store. Either way, it then saves the current version code and database version.
 */
package unnamed;

import com.evmevo.android.comments.CommentSystem;

public class DbMigrationChecker extends BaseDataHelper {

    private AnalyticsLogger logger;
    public DbMigrationChecker(AnalyticsLogger logger) {
        this.logger = logger;
    }

    public void checkDbMigration() {
        int lastDbVersion = getAccountStore().getDbVersion();
        if (getSettings().dbVersion > lastDbVersion) {

            FeedbackRatePresenter.scheduleRateReminder();

            long start = Clock.now();
            CommentSystem.getInstance().clear();
            if (logger != null) {
                logger.log("DB_MIGRATION", "DB", "reset comment db time=" + Clock.elapsedSince(start));
            }
            getAccountStore().onDbReset();
        }
        getAccountStore().setLastVersionCode(getSettings().versionCode);
        getAccountStore().setDbVersion(getSettings().dbVersion);
    }

}
