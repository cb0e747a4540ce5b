/*
 * Scales the give-cookie view in both axes from its Rebound spring.
 */
package unnamed;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.lordelio.android.chat.component.coin.GiveCookieView;

public class GiveCookieSpringListener extends SimpleSpringListener {
    final GiveCookieView view;

    public GiveCookieSpringListener(GiveCookieView view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // Maps spring values 0 to 1 linearly onto scale 1 to 0.5, so the touch listener's end
        // value 0.5 settles at scale 0.75.
        float scale = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0.5);
        this.view.setScaleX(scale);
        this.view.setScaleY(scale);
    }
}
