/*
 * Reacts to a Taplytics variable by shuffling the welcome description list in place when the value
 * is a Number whose intValue is 1: 1.7 truncates to 1 and shuffles, while 2 or a string leaves the
 * order as it is.
 */
package unnamed;

import com.lordelio.android.chat.component.auth.WelcomeActivity;
import com.taplytics.sdk.TaplyticsVarListener;

import java.util.Collections;

public class WelcomeShuffleListener implements TaplyticsVarListener {
    final WelcomeActivity.DescriptionPagerAdapter welcomeAdapter;

    public WelcomeShuffleListener(WelcomeActivity.DescriptionPagerAdapter welcomeAdapter) {
        this.welcomeAdapter = welcomeAdapter;
    }

    @Override
    public void variableUpdated(Object object) {
        if (object instanceof Number) {
            if (((Number) object).intValue() == 1) {
                Collections.shuffle(WelcomeActivity.DescriptionPagerAdapter.getDescriptions(welcomeAdapter));
            }
        }
    }
}
