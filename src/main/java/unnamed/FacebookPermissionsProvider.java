package unnamed;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * The Facebook read permissions the app asks for at sign-in.
 */
public class FacebookPermissionsProvider {
    private final Activity activity;

    public FacebookPermissionsProvider(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public List<String> getReadPermissions() {
        return Arrays.asList("public_profile", "email");
    }
}
