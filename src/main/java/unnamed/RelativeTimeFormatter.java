/*
 * Formats how far a timestamp lies from now as a localized count of minutes, hours, days or weeks,
 * framed by optional prefix and suffix strings. One shared instance is used, and it loads
 * Resources from the AppController context on its first call.
 */
package unnamed;

import android.content.res.Resources;

public class RelativeTimeFormatter {

    private static RelativeTimeFormatter instance = new RelativeTimeFormatter();

    public static RelativeTimeFormatter getInstance (){
        return instance;
    }

    private AppController component = AppController.getInstance();
    Resources resources;

    public String formatTimeAgo(long timestamp) {
        // timestamp must be in the units of Clock.now() divided by 1000.
        long now = Clock.now() / 1000;
        long delta = now - timestamp ;

        if (resources == null) {
            resources = AppController.getInstance().context.getResources();
        }
        String prefix = resources.getString(R.string.prefix_time_since);
        String suffix = resources.getString(R.string.suffix_time_since);
        long second;
        // Taking the absolute value makes a future timestamp read the same as a past one at the
        // same distance.
        delta = Math.abs(delta);
        second = delta;
        long minute = second / 60;
        long hour = minute / 60;
        long day = hour / 24;
        long week = day / 7;

        String relativeTime = "";
        // Each branch is reached only once the smaller units run out: a delta of 7200 gives 120
        // minutes and 2 hours, so the hour branch.
        if (second < 60) {
            relativeTime = resources.getString(R.string.free_chat_nav_time_now);
        } else if (minute < 60) {
            if (minute == 1) {
                relativeTime = resources.getString(R.string.relative_time_ago_min_one, minute);
            } else {
                relativeTime = resources.getString(R.string.relative_time_ago_min, minute);
            }
        } else if (hour < 24) {
            if (hour == 1) {
                relativeTime = resources.getString(R.string.relative_time_ago_hour_one, hour);
            } else {
                relativeTime = resources.getString(R.string.relative_time_ago_hour, hour);
            }
        } else if (day < 7) {
            if (day == 1) {
                relativeTime = resources.getString(R.string.relative_time_ago_day_one, day);
            } else {
                relativeTime = resources.getString(R.string.relative_time_ago_day, day);
            }
        } else {
            // Weeks have no upper limit: 10 days give week 1 and the singular form, 30 days give 4
            // weeks.
            if (week == 1) {
                relativeTime = resources.getString(R.string.relative_time_ago_week_one, week);
            } else {
                relativeTime = resources.getString(R.string.relative_time_ago_week, week);
            }
        }

        StringBuilder sb = new StringBuilder();
        // An empty prefix or suffix adds no space, and trim removes any spaces left at the ends.
        if (prefix != null && prefix.length() > 0) {
            sb.append(prefix).append(" ");
        }
        sb.append(relativeTime);

        if (suffix != null && suffix.length() > 0) {
            sb.append(" ").append(suffix);
        }

        return sb.toString().trim();
    }

}
