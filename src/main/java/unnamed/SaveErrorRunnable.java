/*
 * Runs on the UI thread after a failed save. It shows an error toast unless the activity is
 * already finishing.
 */
package unnamed;

import android.widget.Toast;

class SaveErrorRunnable implements Runnable {
    final BitmapSaveThread worker;

    SaveErrorRunnable(BitmapSaveThread worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        if (!this.worker.activity.isFinishing()) {
            Toast.makeText(this.worker.activity, R.string.uploadlib_error_saving_image, Toast.LENGTH_LONG).show();
        }
        // Outside the check, so the activity is always finished after a save error.
        this.worker.activity.finish();
    }
}
