package unnamed;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

import java.util.TimerTask;

/** Asks again for the listed comments whose media the server is still processing. */
public class RefreshTimerTask extends TimerTask {
    final AbstractCommentSystemListingFragment fragment;

    public RefreshTimerTask(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshProcessingComments();
    }
}
