/*
 * Returns true for every event, marking each touch as consumed, so the view's own onTouchEvent,
 * and with it click handling, never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lordelio.android.chat.component.user.ProfileIntroFragment;

public class ProfileIntroTouchBlocker implements View.OnTouchListener {

    final ProfileIntroFragment fragment;

    public ProfileIntroTouchBlocker(ProfileIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
