/*
 * Shows a long toast with the given text, using the context that the analytics tracker returns;
 * ToastPresenter posts it to the main looper.
 */
package unnamed;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final ToastPresenter presenter;
    final String message;

    ShowToastRunnable(ToastPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(AppController.getInstance().getOmSdk().getContext(), message, duration);
        toast.show();
    }
}
