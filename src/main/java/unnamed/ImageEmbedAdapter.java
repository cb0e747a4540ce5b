/*
 * Renders comments with an embedded image. bindComment resets the holder's recycled flag, then
 * shows a processing overlay or loads a static image or animated clip into a UniversalImageView.
 * The comment wrapper is stored as a tag on that image view, so rebinding the same wrapper is
 * skipped and MediaOverlayClickListener can find the comment. Long clicks reach a listener stored
 * as a view tag only when the render config hides the more button, and onViewRecycled stops
 * playback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.model.wrapper.EmbedImage;
import com.evmevo.android.comments.model.wrapper.EmbedMedia;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

import java.lang.ref.WeakReference;

public class ImageEmbedAdapter extends CommentItemRenderer {
    /**
     * Held weakly, so it does not keep a holder reachable; ImageClickListener clears it on clicks.
     */
    WeakReference< ImageEmbedAdapter.ImageViewHolder > lastHolder;
    /**
     * Created on first read in getRenderConfig as an ImageEmbedConfig when nothing was set.
     */
    private CommentRenderConfig config;
    /**
     * One shared instance, attached to static images only when the config's autoPlay is true.
     */
    private UniversalImageView.EventListener overlayListener = new MediaOverlayClickListener(this);
    protected View.OnClickListener viewClickListener = new ImageClickListener(this);

    public static class ImageViewHolder extends CommentViewHolder {
        public UniversalImageView image;
        public View processingOverlay;
        public ProgressBar progressBar;
        /**
         * Set false on each bind and true in onViewRecycled.
         */
        public boolean recycled;
        /**
         * Set true as soon as a static image is handed to loadMedia, not when loading finishes.
         */
        public boolean loaded;
    }

    @Override
    protected String getCommentHtml(CommentWrapper wrapper) {
        // URL comments whose content contains the given host string show no text; otherwise the
        // media text HTML is used when available, and null otherwise.
        if (wrapper.isUrl() && wrapper.getComment() != null && wrapper.getComment().getContent() != null && wrapper.getComment().getContent().contains("imagehost.example")) {
            return null;
        }

        if (wrapper.isMediaTextAvailable()) {
            return wrapper.getHtmlMediaText().toString();
        }

        return null;
    }

    @Override
    public void bindStyles(CommentItem item, View view, CommentWrapper wrapper, Context context) {
        super.bindStyles(item, view, wrapper, context);
        bindImageClick(item, view, wrapper, context);
    }

    protected void bindImageClick(CommentItem item, View view, CommentWrapper wrapper, Context context) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        // Expects the view's tag to be an ImageViewHolder.
        holder.image.setPlaceholderColor(item.getMediaOptions());
    }

    @Override
    protected void applyHighlightTextColor(CommentItem item, View view, CommentWrapper wrapper, Context context) {
        super.applyHighlightTextColor(item, view, wrapper, context);
    }

    @Override
    protected void bindClickListeners(CommentViewHolder vh, int pos, View.OnClickListener likeClick, View.OnLongClickListener longClick) {
        super.bindClickListeners(vh, pos, likeClick, longClick);

        ImageViewHolder ivh = (ImageViewHolder) vh;
        // This tag lets code that reaches only the image view recover its holder; onViewRecycled
        // and ImageClickListener read it.
        ivh.image.setTag(AppResources.id.image_holder, ivh);

        // The listener is stored only when the more button is hidden, which is the same condition
        // under which the long-click forwarders are attached, so they find the tag.
        if (longClick != null && !getRenderConfig().showMoreButton) {
            ivh.image.setTag(AppResources.id.image_long_click_listener, longClick);
        }
    }

    @Override
    protected void bindComment(CommentViewHolder vh, int pos, CommentWrapper wrapper, Context context, CommentBindingOptions options) {
        super.bindComment(vh, pos, wrapper, context, options);

        ImageViewHolder ivh = (ImageViewHolder) vh;
        ivh.recycled = false;
        bindEmbedMedia(ivh, pos, wrapper, context);
    }

    /**
     * Identical to the comment's own processing state: the early return happens before the wrapper
     * tag is read or changed, so the next bind that is not processing hides the overlay and loads
     * the media.
     */
    protected void bindEmbedImage(ImageViewHolder ivh, int pos, EmbedImage embedImage, CommentWrapper wrapper, Context context) {
        String type = embedImage.type;
        View processingOverlay = ivh.processingOverlay;
        if (wrapper.getStatus() == CommentConstant.STATUS_PROCESSING || "PROCESSING".equals(embedImage.type)) {
            processingOverlay.setVisibility(View.VISIBLE);
            return;
        }
        Object commentWrapperTag = ivh.image.getTag(AppResources.id.comment_wrapper);
        processingOverlay.setVisibility(View.GONE);
        // Skip rebinding when the view already shows this comment
        if (commentWrapperTag != wrapper) {
            // The check compares references, so a new wrapper object for the same comment reloads.
            // Types other than STATIC and ANIMATED bind nothing and leave the old tag in place.
            if ("STATIC".equals(type)) {
                ivh.loaded = true;
                loadMedia(context, embedImage.image, ivh);
                ivh.image.setTag(AppResources.id.comment_wrapper, wrapper);
            } else if ("ANIMATED".equals(type)) {
                // The still image gives URL and size, while the video URL drives playback and the
                // cache lookup. Autoplay follows isEnabled, not the config's autoPlay, and a
                // long-click forwarder is attached only when the more button is hidden.
                String mediaUrl = embedImage.video.url;
                int height = embedImage.image.height;
                UniversalImageViewParams viewParamsGif =
                        new UniversalImageViewParams.Builder()
                                .imageUrl(embedImage.image.url).size(embedImage.image.width, height)
                                .videoUrl(mediaUrl)
                                .cachePath(ImageCache.getInstance().getCachedPath(ivh.image.getContext(), mediaUrl))
                                .viewType(UniversalImageView.ViewType.ANIMATED)
                                .placeholderResId(AppResources.drawable.ic_play_gif)
                                .autoPlay(isEnabled())
                                .extraConfig(getService())
                                .longClickListener(getRenderConfig().showMoreButton ? null : new ImageLongClickForwarder(this, ivh))
                                .build();
                ivh.image.setAdapter(viewParamsGif);
                ivh.image.setTag(AppResources.id.comment_wrapper, wrapper);
            }
        }
    }

    protected void bindEmbedMedia(ImageViewHolder ivh, int pos, CommentWrapper wrapper, Context context) {
        bindEmbedImage(ivh, pos, wrapper.getEmbedMediaMeta().embedImage, wrapper, context);
    }

    /**
     * Placeholder and error images come from the render config; the cast expects that config to be
     * an ImageEmbedConfig, which the default is.
     */
    private void loadMedia(Context context, EmbedMedia embedImage, ImageViewHolder ivh) {
        int height = embedImage.height;

        UniversalImageViewParams viewParams =
                new UniversalImageViewParams.Builder()
                        .imageUrl(embedImage.url).size(embedImage.width, height)
                        .placeholderResId(getRenderConfig().placeholderRes).errorResId(getRenderConfig().errorRes)
                        .extraConfig(getService())
                        .listener(((ImageEmbedConfig) getRenderConfig()).autoPlay ? overlayListener : null)
                        .longClickListener(!getRenderConfig().showMoreButton ? new ImageLongClickAdapterForwarder(this, ivh) : null)
                        .build();
        ivh.image.setAdapter(viewParams);
    }

    @Override
    protected View inflateItemView( LayoutInflater inflater ) {
        // Inflated without a parent; the caller attaches the row.
        return inflater.inflate( AppResources.layout.comment_system_list_item_image_v4, null );
    }

    @Override
    protected CommentViewHolder createViewHolder(View convertView) {
        // Returned empty; findViews fills its views afterwards.
        return new ImageViewHolder();
    }

    @Override
    protected void findViews(View convertView, CommentViewHolder vh) {
        super.findViews(convertView, vh);
        ImageViewHolder ivh = (ImageViewHolder) vh;
        ivh.image = (UniversalImageView) convertView.findViewById(AppResources.id.media);
        ivh.processingOverlay = convertView.findViewById(AppResources.id.processing);
        ivh.progressBar = (ProgressBar) convertView.findViewById(AppResources.id.processingThrobber);
    }

    @Override
    protected CommentViewHolder findViewHolder(View convertView) {
        // Walk up the view tree until a view tagged with a view holder is found
        for (;;) {
            Object tag = convertView.getTag();
            if (tag instanceof CommentViewHolder) {
                return (CommentViewHolder) tag;
            }
            convertView = (View) convertView.getParent();
            // Reaching a view with no parent ends the search with null, for example at the top of
            // a detached tree.
            if (convertView == null) {
                return null;
            }
        }
    }

    @Override
    public void onViewRecycled(View view) {
        // Views without a holder tag are ignored; stopping playback keeps a recycled clip from
        // running off screen.
        ImageViewHolder holder = ( ImageViewHolder ) view.getTag( AppResources.id.image_holder );
        if ( holder != null ) {
            holder.recycled = true;
            holder.image.stopPlayback();
        }
    }

    @Override
    public CommentRenderConfig getRenderConfig() {
        // Lazily creates the default so callers never get null, unless setRenderConfig was given
        // null after this point.
        if (config == null) {
            config = new ImageEmbedConfig();
        }
        return config;
    }

    @Override
    public void setRenderConfig(CommentRenderConfig config) {
        this.config = config;
    }

    /**
     * Fluent setters return this for chaining; autoPlay starts false, which leaves static images
     * without overlayListener.
     */
    public static class ImageEmbedConfig extends CommentRenderConfig {
        public boolean autoPlay;

        public ImageEmbedConfig() {
            this.autoPlay = false;
        }

        public ImageEmbedConfig setAutoPlay(boolean autoPlay) {
            // Affects only static images' action listener; animated clips take their autoplay from
            // isEnabled.
            this.autoPlay = autoPlay;
            return this;
        }

        /** Play icon and duration of animated embeds. */
        public boolean showPlayIcon = true;
        public boolean showDuration = true;

        public ImageEmbedConfig setShowPlayIcon(boolean showPlayIcon) {
            this.showPlayIcon = showPlayIcon;
            return this;
        }

        public ImageEmbedConfig setShowDuration(boolean showDuration) {
            this.showDuration = showDuration;
            return this;
        }
    }
}
