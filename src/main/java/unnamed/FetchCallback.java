package unnamed;

import android.content.Intent;

/** Hears the result broadcast of one comment task (see CommentBroadcastReceiver). */
public interface FetchCallback {
    void onResult(Intent intent);
}
