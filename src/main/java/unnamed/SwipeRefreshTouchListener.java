/*
 * Turns a SwipeRefreshLayout off while a finger is on the watched view and back on at up or
 * cancel, so drags there do not start a refresh. The layout is held weakly, so once it is
 * collected the listener does nothing; false is returned so the view still handles each event.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class SwipeRefreshTouchListener implements View.OnTouchListener {
    private WeakReference<SwipeRefreshLayout> layoutRef;

    public SwipeRefreshTouchListener(SwipeRefreshLayout layout) {
        layoutRef = new WeakReference<>(layout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction, not getActionMasked: a second finger's pointer-up carries its index, matches
        // neither UP nor CANCEL, and so keeps the layout off until the last finger lifts.
        int action = event.getAction();
        SwipeRefreshLayout layout = layoutRef.get();
        if (layout != null) {
            if (action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_UP) {
                // If we get an UP or CANCEL, reenable the SRL
                layout.setEnabled(true);
            } else {
                // any other action disables the SRL while touching
                layout.setEnabled(false);
            }
        }
        return false;
    }
}
