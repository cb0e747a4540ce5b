package unnamed;

import android.content.Intent;

/**
 * A screen the navigator can start others from (a BaseActivity or a BaseFragment), with its
 * helpers.
 */
public interface Navigatable {

    void startActivityForResult(Intent intent, int requestCode);

    AppNavigator getNavHelper2();

    DialogLauncher getDialogHelper2();

    NotificationHelper getNotificationHelper2();

    void showToast2(String message);

    void showToastResId(int messageResId);
}
