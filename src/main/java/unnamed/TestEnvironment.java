/*
 * True only when Build.FINGERPRINT is exactly robolectric; calling equals on the literal keeps a
 * null fingerprint from throwing.
 */
package unnamed;

import android.os.Build;

public final class TestEnvironment {

    public static boolean isRobolectric() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

}
