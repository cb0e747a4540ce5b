/*
 * Extends ToastPresenter to watch activity results. A result for request code 9009 that is
 * anything other than RESULT_OK sets a pending flag, and detaching clears that flag again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.chat.base.BaseActivity;

public class ActivityResultFragment extends ToastPresenter {

    private BaseActivity activity;

    private boolean resultPending;

    public ActivityResultFragment(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (resultPending) {
            resultPending = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation or any custom result code counts here, because only RESULT_OK is excluded.
        if (requestCode == 9009 && Activity.RESULT_OK != resultCode) {
            resultPending = true;
        }
    }
}
