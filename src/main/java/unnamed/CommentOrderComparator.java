package unnamed;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

import java.util.Comparator;

/**
 * Local sorting of a listing in its order: by score (likes, then newer first) or by time (newer
 * first).
 */
public class CommentOrderComparator implements Comparator<CommentWrapper> {
    final AbstractCommentSystemListingFragment fragment;

    public CommentOrderComparator(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(CommentWrapper a, CommentWrapper b) {
        if (AbstractCommentSystemListingFragment.orderOf(fragment) == CommentSystem.ORDER_SCORE
                && a.getLikeCount() != b.getLikeCount()) {
            return a.getLikeCount() > b.getLikeCount() ? -1 : 1;
        }
        long ta = a.getTime();
        long tb = b.getTime();
        return ta == tb ? 0 : (ta > tb ? -1 : 1);
    }
}
