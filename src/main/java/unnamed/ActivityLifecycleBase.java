/*
 * Gives every lifecycle callback an empty body, so subclasses override only the events they need;
 * LifecycleDispatcher relays each one to its registered listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ActivityLifecycleBase {
    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onCreate(Bundle bundle) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
