/*
 * Turns a number of elapsed seconds into a short localized phrase in the largest unit that fits.
 * formatElapsed picks the unit by dividing down, and each of the four format methods loads a
 * plural pattern for its count and fills it in.
 */
package unnamed;

import android.content.Context;

public class HumanTimeFormatter {

    public static String formatElapsed(Context context, long elapsedSeconds) {
        String elapsedText;

        // Zero or negative input gets the fixed a-while text and no count.
        if (elapsedSeconds <= 0) {
            elapsedText = TextFormatter.getString(context, CommonResourceIds.Strings.common_human_time_a_while);

        } else if (elapsedSeconds <= 60) {
            elapsedText = formatSeconds(context, elapsedSeconds);

        } else {
            // Integer division truncates, so 61 to 119 seconds all read as one minute.
            long elapsedMinutes = elapsedSeconds / 60;

            // 60 minutes stays in minutes; 3660 seconds gives 61 minutes and moves on to 1 hour.
            if (elapsedMinutes <= 60) {
                elapsedText = formatMinutes(context, elapsedMinutes);

            } else {
                long elapsedHours = elapsedMinutes / 60;
                if (elapsedHours <= 24) {
                    elapsedText = formatHours(context, elapsedHours);

                } else {
                    // Days start above 24 hours: 90000 seconds is 1500 minutes, or 25 hours, and
                    // shows as 1 day.
                    elapsedText = formatDays(context, (elapsedHours / 24));
                }
            }
        }

        return elapsedText;
    }

    public static String formatSeconds(Context context, long elapsedSeconds) {
        String secondsPlural = TextFormatter.getQuantityString(
                context, CommonResourceIds.Plurals.common_human_time_seconds, (int)elapsedSeconds);

        // The same int count picks the plural form and fills the pattern.
        return String.format(secondsPlural, (int)elapsedSeconds);
    }

    public static String formatMinutes(Context context, long elapsedMinutes) {
        String minutesPlural = TextFormatter.getQuantityString(
                context, CommonResourceIds.Plurals.common_human_time_minutes, (int)elapsedMinutes);

        return String.format(minutesPlural, (int)elapsedMinutes);
    }

    public static String formatHours(Context context, long elapsedHours) {
        String hoursPlural = TextFormatter.getQuantityString(
                context, CommonResourceIds.Plurals.common_human_time_hours, (int)elapsedHours);

        return String.format(hoursPlural, (int)elapsedHours);
    }

    public static String formatDays(Context context, long elapsedDays) {
        String daysPlural = TextFormatter.getQuantityString(
                context, CommonResourceIds.Plurals.common_human_time_days, (int)elapsedDays);

        return String.format(daysPlural, (int)elapsedDays);
    }
}
