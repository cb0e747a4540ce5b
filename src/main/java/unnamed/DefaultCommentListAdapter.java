package unnamed;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.util.List;

/**
 * Adds no behaviour: each override only delegates, so renderers and their shared config match the
 * section adapter.
 */
public class DefaultCommentListAdapter extends CommentListSectionAdapter {

    public DefaultCommentListAdapter(List<CommentWrapper> list, float f, String s) {
        super(list, f, s);
    }

    @Override
    protected CommentItemRenderer createTextFactory(float f, String s) {
        return super.createTextFactory(f, s);
    }

    @Override
    protected ImageEmbedAdapter createMediaFactory(float f, String s) {
        return super.createMediaFactory(f, s);
    }

    @Override
    protected ImageEmbedAdapter createUserMediaFactory(float f, String s) {
        return super.createUserMediaFactory(f, s);
    }
}
