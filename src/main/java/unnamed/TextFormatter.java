package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;

import java.text.DecimalFormat;

/**
 * Formats counts, amounts and quantity strings for display.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The plural text of resId for count, without arguments filled in. */
    public static String getQuantityString(Context context, int resId, int count) {
        return context.getResources().getQuantityString(resId, count);
    }

    /**
     * The text of resId for count: a plurals resource picks its form by count, a plain string is
     * the same for every count. Arguments are left to the caller.
     */
    public static String getPluralString(Context context, int resId, int count) {
        if ("plurals".equals(context.getResources().getResourceTypeName(resId))) {
            return context.getResources().getQuantityString(resId, count);
        }
        return context.getString(resId);
    }

    /** The plural text of resId for count, with count filled in. */
    public static String format(Context context, int resId, int count) {
        return context.getResources().getQuantityString(resId, count, count);
    }

    /** The plural text of resId for a whole amount, with the amount filled in. */
    public static String formatIntegerAmount(Context context, int resId, int amount) {
        return context.getResources().getQuantityString(resId, amount, amount);
    }

    /** The plural text of resId for a fractional amount (counted as plural), shown with one decimal. */
    public static String formatDecimalAmount(Context context, int resId, float amount) {
        return context.getResources().getQuantityString(resId, 2, new DecimalFormat("0.0").format(amount));
    }

    /** The amount with at most the given number of decimals and grouped thousands. */
    public static String formatAmount(Context context, float amount, int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(amount);
    }

    /** A number shortened with k (thousands) or m (millions), with the given number of decimals. */
    public static String formatNumber(Context context, int number, int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        if (Math.abs(number) >= 1000000) {
            return format.format(number / 1000000f) + "m";
        } else if (Math.abs(number) >= 1000) {
            return format.format(number / 1000f) + "k";
        }
        return String.valueOf(number);
    }

    /** A count as shown beside votes: 1234 becomes 1.2k. */
    public static String formatCount(int count) {
        return formatNumber(null, count, 1);
    }

    @SuppressWarnings("deprecation")
    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html);
    }

    /** Shows the plural text of resId for count as the activity's action bar subtitle. */
    public static void setTextFromRes(Activity activity, int resId, int count) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(format(activity, resId, count));
            }
        }
    }
}
