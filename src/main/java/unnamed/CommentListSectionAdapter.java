/*
 * Builds the comment adapter's three renderers: text, media and user media. Each create method
 * makes a renderer and keeps it in a field. It gets a render config from the one lazily built
 * embed config, with scale and full width applied, plus the post id and the shared style factory.
 * setText and setScale later push a new post id or scale to whichever renderers exist. The
 * constructor installs a default comment style as the adapter's callbacks.
 */
package unnamed;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.util.List;

public class CommentListSectionAdapter extends CommentAdapter {


    /**
     * Read only when the embed config is first built. Changing it afterwards does not alter a
     * config that already exists.
     */
    public static boolean showPlayIconAndDuration = true;
    private CommentItem headerFactory;
    private ImageEmbedAdapter.ImageEmbedConfig builder;
    private CommentRenderFactory styleProvider;
    private CommentItemRenderer primaryView;
    private ImageEmbedAdapter secondaryView;
    private ImageEmbedAdapter tertiaryView;

    public CommentListSectionAdapter(List<CommentWrapper> commentWrappers, float scale, String postId) {
        super(commentWrappers, scale, postId);
        setCallbacks(getHeaderFactory());
    }

    protected ImageEmbedAdapter.ImageEmbedConfig getBuilder() {
        // Built once per adapter. Each create method then calls setScale and setFullWidth on this
        // same object before handing the result to its renderer.
        if (builder == null) {
            builder = new ImageEmbedAdapter.ImageEmbedConfig();
            builder.setAutoPlay(true);
            // Play icon and duration follow the static flag. Captions are off, images span the
            // full width, and placeholder and error drawables come from the chat resources.
            builder.setShowPlayIcon(showPlayIconAndDuration).setShowDuration(showPlayIconAndDuration).setFullWidth(true).setPlaceholderRes(com.lordelio.android.chat.R.drawable.loader_landscape).setErrorRes(com.lordelio.android.chat.R.drawable.text_12).setShowCaption(false);
        }
        return builder;
    }

    protected CommentItem getHeaderFactory() {
        if (headerFactory == null) {
            headerFactory = new DefaultCommentStyle();
        }
        return headerFactory;
    }

    @Override
    protected CommentItemRenderer createTextFactory(float scale, String postId) {
        // Kept in a field so setText and setScale can reach this renderer later.
        primaryView = new CommentTextRenderer(getStyleProvider());
        primaryView.setRenderConfig(getBuilder().setScale(scale).setFullWidth(true));
        ((CommentTextRenderer) primaryView).setText(postId);
        return primaryView;
    }

    @Override
    protected ImageEmbedAdapter createMediaFactory(float scale, String postId) {
        secondaryView = new CommentMediaRenderer(getStyleProvider());
        secondaryView.setRenderConfig(getBuilder().setScale(scale).setFullWidth(true));
        ((CommentMediaRenderer) secondaryView).setText(postId);
        return secondaryView;
    }

    @Override
    protected ImageEmbedAdapter createUserMediaFactory(float scale, String postId) {
        tertiaryView = new CommentDelegate(getStyleProvider());
        tertiaryView.setRenderConfig(getBuilder().setScale(scale).setFullWidth(true));
        ((CommentDelegate) tertiaryView).setText(postId);
        return tertiaryView;
    }

    public void setText(String postId) {
        // Each field stays null until its create method has run, so only renderers already built
        // receive the new post id.
        if (primaryView != null) {
            ((CommentTextRenderer) primaryView).setText(postId);
        }
        if (secondaryView != null) {
            ((CommentMediaRenderer) secondaryView).setText(postId);
        }
        if (tertiaryView != null) {
            ((CommentDelegate) tertiaryView).setText(postId);
        }
    }

    public void setScale(float scale) {
        if (primaryView != null) {
            // Updates the scale on each existing renderer's own config rather than rebuilding it.
            primaryView.getRenderConfig().setScale(scale);
        }
        if (secondaryView != null) {
            secondaryView.getRenderConfig().setScale(scale);
        }
        if (tertiaryView != null) {
            tertiaryView.getRenderConfig().setScale(scale);
        }
    }

    protected CommentRenderFactory getStyleProvider() {
        // Created on first use and then returned to all three create methods.
        if (styleProvider == null) {
            styleProvider = new CommentRenderFactory();
        }
        return styleProvider;
    }
}
