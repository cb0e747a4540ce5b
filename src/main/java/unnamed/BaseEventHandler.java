/*
 * Lifecycle handler that relays each activity lifecycle call, including saved state and activity
 * results, to the child handlers registered through addChildHandler, by way of one
 * LifecycleDispatcher. Its overrides do nothing besides this forwarding.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A lifecycle handler with the app's stores at hand, which passes each lifecycle call on to the
 * child handlers added to it, after handling it itself.
 */
public class BaseEventHandler extends BaseDataHelper {
    private final LifecycleDispatcher children = new LifecycleDispatcher();

    public BaseEventHandler() {
    }

    public void addChildHandler(ActivityLifecycleBase child) {
        children.addListener(child);
    }

    @Override
    public void onAttach(Activity activity) {
        children.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        children.onCreate(bundle);
    }

    @Override
    public void onStart() {
        children.onStart();
    }

    @Override
    public void onResume() {
        children.onResume();
    }

    @Override
    public void onPause() {
        children.onPause();
    }

    @Override
    public void onStop() {
        children.onStop();
    }

    @Override
    public void onDestroy() {
        children.onDestroy();
    }

    @Override
    public void onDetach() {
        children.onDetach();
    }

    @Override
    public void onSaveState(Bundle outState) {
        children.onSaveState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are passed on unfiltered, so telling which result belongs to
        // which child is left to each child.
        children.onActivityResult(requestCode, resultCode, data);
    }
}
