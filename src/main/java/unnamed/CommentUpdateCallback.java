package unnamed;

import android.content.Intent;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** The listed comments were fetched again: each row rereads its comment; gone ones leave. */
public class CommentUpdateCallback implements FetchCallback, Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public CommentUpdateCallback(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Intent intent) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    @Override
    public void run() {
        fragment.removeStaleItems();
    }
}
