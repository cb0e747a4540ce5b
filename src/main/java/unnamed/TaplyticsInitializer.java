/*
 * Starts Taplytics with the async and retrofit options set and then requests the running
 * experiments, skipping both steps when running under Robolectric.
 */
package unnamed;

import android.content.Context;

import com.taplytics.sdk.Taplytics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import android.support.v4.util.ArrayMap;

public class TaplyticsInitializer {

    private static final List<String> appIds = Arrays.asList(
            "988633364b47454842",
            "540e2926"
    );

    public static void initTaplytics(final Context context, final String appName) {
        if (!TestEnvironment.isRobolectric()) {
            Map<String, Object> options = new ArrayMap<>();
            options.put("async", true);
            options.put("retrofit", true);

            Taplytics.startTaplytics(context, appName, options);
            TaplyticsHelper.fetchExperiments();

        }
    }

}
