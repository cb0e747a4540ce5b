package unnamed;

import android.content.Context;

/**
 * Shows a comment's time as the time elapsed since then ("5 minutes"), with the app's
 * human-time texts.
 */
public class RelativeTimeFormatter2 {
    private final Context context;

    public RelativeTimeFormatter2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The elapsed time from timeMillis until now. */
    public String format(long timeMillis) {
        return HumanTimeFormatter.formatElapsed(context, (System.currentTimeMillis() - timeMillis) / 1000);
    }
}
