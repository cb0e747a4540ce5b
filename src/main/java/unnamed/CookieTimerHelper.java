package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Counts down, in the coin balance header, to the next daily reward collect time that the last
 * claim stored (getNextCollectRewardTime). The timer shows hours, minutes and, when asked,
 * seconds, each with its unit label from the given array; once the time has come it hides, and
 * only the balance stays.
 */
public class CookieTimerHelper {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private View balanceView;
    private RelativeLayout timerLayout;
    private TextView timerText;
    private String[] units;
    private boolean withSeconds;
    private long nextCollectTime;

    public CookieTimerHelper(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        nextCollectTime = readNextCollectTime();
    }

    /** The units array holds the labels of hours, minutes and seconds, in that order. */
    public void bindTimer(View balanceView, RelativeLayout timerLayout, TypedArray units, boolean withSeconds) {
        this.balanceView = balanceView;
        this.timerLayout = timerLayout;
        this.withSeconds = withSeconds;
        this.units = new String[units.length()];
        for (int i = 0; i < this.units.length; i++) {
            this.units[i] = units.getString(i);
        }
        units.recycle();
        timerText = new TextView(context);
        timerLayout.removeAllViews();
        timerLayout.addView(timerText);
        update();
    }

    /** Reads the stored collect time again, after a claim or a balance change. */
    public void refresh() {
        nextCollectTime = readNextCollectTime();
        update();
    }

    private long readNextCollectTime() {
        return AppController.getInstance().getUserState().getNextCollectRewardTime();
    }

    private void update() {
        handler.removeCallbacks(tick);
        if (timerLayout == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        long left = nextCollectTime - Clock.now();
        if (left <= 0) {
            timerLayout.setVisibility(View.GONE);
            balanceView.setVisibility(View.VISIBLE);
            return;
        }
        long seconds = left / 1000;
        StringBuilder text = new StringBuilder();
        text.append(seconds / 3600).append(' ').append(unit(0));
        text.append(' ').append(seconds / 60 % 60).append(' ').append(unit(1));
        if (withSeconds) {
            text.append(' ').append(seconds % 60).append(' ').append(unit(2));
        }
        timerText.setText(text);
        timerLayout.setVisibility(View.VISIBLE);
        // The next change: the next second, or the next minute without seconds.
        long step = withSeconds ? 1000 : 60 * 1000;
        handler.postDelayed(tick, Math.min(left, left % step == 0 ? step : left % step));
    }

    private String unit(int index) {
        return index < units.length ? units[index] : "";
    }
}
