/*
 * Drives the give-cookie press gesture. A press sets the spring toward 0.5, which
 * GiveCookieSpringListener turns into scale 0.75. Cancel, move and release send the spring back to
 * 0, and release also posts GiveCookieToUserEvent with the view's user id.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lordelio.android.chat.component.coin.GiveCookieView;
import com.lordelio.android.chat.otto.coin.GiveCookieToUserEvent;

public class GiveCookieTouchListener implements View.OnTouchListener {
    final GiveCookieView view;

    public GiveCookieTouchListener(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                GiveCookieView.getSpring(this.view).setEndValue(0.5);
                break;
            case MotionEvent.ACTION_CANCEL:
                GiveCookieView.getSpring(this.view).setEndValue(0);
                break;
            // Any move releases the press look while the finger is still down, yet a later
            // ACTION_UP still posts the event.
            case MotionEvent.ACTION_MOVE:
                GiveCookieView.getSpring(this.view).setEndValue(0);
                break;
            case MotionEvent.ACTION_UP:
                GiveCookieView.getSpring(this.view).setEndValue(0);

                EventBus2.post(
                        new GiveCookieToUserEvent(
                                GiveCookieView.getUserId(this.view)
                        ));
                break;
        }
        // Returning true for every action, handled or not, claims the gesture so later events
        // through ACTION_UP keep arriving.
        return true;
    }
}
