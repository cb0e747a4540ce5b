package unnamed;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

/**
 * After a user-suspended reply: tells the user the action was refused.
 */
public class ToastTask implements Runnable {
    final BaseActivity activity;

    public ToastTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(R.string.msg_user_action_suspended);
    }
}
