/*
 * Comment row adapter that hands its rendering hooks to a CommentRenderDelegate. View lookup,
 * comment binding, recycling and style binding run the base behaviour first and then the delegate,
 * so the delegate sees views the base has already set up. The meta, vote state, points, vote
 * button and label hooks call only the delegate, which replaces the base behaviour outright.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

public class CommentDelegate extends UserMediaEmbedAdapter {
    protected CommentRenderDelegate delegate;
    protected String text;

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Every hook dereferences the delegate, so a null delegate fails on the first bind or lookup.
     */
    public CommentDelegate(CommentRenderDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected View inflateItemView(LayoutInflater inflater) {
        // The view is inflated with no parent, so no parent layout params are applied to its root.
        return inflater.inflate(2130968904, null);
    }

    @Override
    protected void findViews(final View vg, CommentItemRenderer.CommentViewHolder cvh) {
        super.findViews(vg, cvh);
        this.delegate.initViewHolder(vg, cvh);
    }

    @Override
    protected void bindComment(CommentItemRenderer.CommentViewHolder cvh, int n, CommentWrapper commentWrapper, Context context, CommentBindingOptions commentBindingOptions) {
        super.bindComment(cvh, n, commentWrapper, context, commentBindingOptions);
        this.delegate.bindViewHolder(cvh, n, commentWrapper, context, commentBindingOptions);
    }

    @Override
    public void onViewRecycled(View vg) {
        super.onViewRecycled(vg);
        this.delegate.setupView(vg);
    }

    @Override
    protected void bindCustomMeta(Context context, CommentItemRenderer.CommentViewHolder cvh, CommentWrapper commentWrapper) {
        // Passes the adapter's render config along with the comment, so the delegate alone decides
        // the meta content.
        this.delegate.bindContent(context, cvh, commentWrapper, this.getRenderConfig());
    }

    @Override
    protected void bindVoteState(Context context, CommentItemRenderer.CommentViewHolder cvh, CommentWrapper commentWrapper, boolean bl) {
        this.delegate.bindContentState(context, cvh, commentWrapper, bl, this.getRenderConfig());
    }

    @Override
    public void bindPoints(Context context, TextView textView, CommentWrapper commentWrapper) {
        this.delegate.bindText(context, textView, commentWrapper);
    }

    @Override
    protected void applyVoteButtons(Context context, CommentItemRenderer.CommentViewHolder cvh, int n, boolean bl) {
        this.delegate.bindPositionState(context, cvh, n, bl);
    }

    @Override
    protected void applyOpLabel(Context context, CommentWrapper commentWrapper, CommentItemRenderer.CommentViewHolder cvh, boolean bl) {
        this.delegate.bindWrapperState(context, commentWrapper, cvh, bl);
    }

    @Override
    public void bindStyles(CommentItem commentItem, View view, CommentWrapper commentWrapper, Context context) {
        super.bindStyles(commentItem, view, commentWrapper, context);
        this.delegate.bindItem(commentItem, view, commentWrapper, context);
    }

}
