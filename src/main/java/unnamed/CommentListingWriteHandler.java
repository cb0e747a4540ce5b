/*
 * Adds event bus registration keyed by postId to the comment listing handler: onStart registers
 * after the superclass start, and onStop unregisters after the superclass stop.
 */
package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.squareup.otto.Subscribe;

public class CommentListingWriteHandler extends CommentListingEventHandler {
    public CommentListingWriteHandler(BaseActivity activity, DefaultFragmentProvider fragmentProvider) {
        super(activity, fragmentProvider);
    }

    @Override
    public void onStart() {
        super.onStart();
        // postId comes from setSourceInfo, which must run before onStart; if postId changes before
        // onStop, unregistering uses a different key.
        EventBus2.register(postId, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(postId, this);
    }

    @Override
    @Subscribe
    public void onSwitchToWrite(SwitchToWriteEvent evt) {
    }
}
