/*
 * Stateless shared click listener that forwards every click to MeMenuFragment.onMenuClick;
 * getInstance always returns the same single instance.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.setting.me.MeMenuFragment;

public final class MeMenuClickListener2 implements View.OnClickListener {
    private static final MeMenuClickListener2 INSTANCE = new MeMenuClickListener2();

    private MeMenuClickListener2() {
        // No instances
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    public void onClick(View view) {
        MeMenuFragment.onMenuClick(view);
    }
}
