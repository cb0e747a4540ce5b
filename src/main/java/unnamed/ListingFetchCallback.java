package unnamed;

import android.content.Intent;

import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

/**
 * A fetch of the listing finished: its refreshing state ends, then the caller's callback (if any)
 * gets the result.
 */
public class ListingFetchCallback implements FetchCallback {
    final CommentSystemListingFragment fragment;
    final FetchCallback callback;

    public ListingFetchCallback(CommentSystemListingFragment fragment, FetchCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResult(Intent intent) {
        fragment.onRefreshing(false);
        if (callback != null) {
            callback.onResult(intent);
        }
    }
}
