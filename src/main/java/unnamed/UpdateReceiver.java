package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * Hears that stored comments changed: the listing of that url (or every listing, when the
 * broadcast names no url) reads its list again from the database.
 */
public class UpdateReceiver extends BroadcastReceiver {
    final AbstractCommentSystemListingFragment fragment;

    public UpdateReceiver(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(TaskFactory2.KEY_URL);
        if (url == null || url.equals(fragment.getUrl())) {
            fragment.loadComments(true, null);
        }
    }
}
