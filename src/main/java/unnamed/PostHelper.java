package unnamed;

import com.lordelio.android.chat.base.BaseActivity;

/**
 * Post actions' link to the screen that shows the post; it keeps that activity and nothing else.
 */
public class PostHelper {
    private final BaseActivity activity;

    public PostHelper(BaseActivity activity) {
        this.activity = activity;
    }
}
