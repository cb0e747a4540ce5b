/*
 * Binds post list rows: it fills the badge, detail line and footer counters from the item and the
 * display options, and fills the media area from the post's first media item. Video and animated
 * media get their image-view parameters built once and cached in imageAdapters by thumbnail URL,
 * while plain photos get fresh parameters on each bind. Footer and detail icons are built lazily
 * by loadIcons and then shared by all rows of one binder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.group.core.model.api.ApiImage;
import com.evmevo.android.lib.widget.uiv.FrescoTilingView;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaPostItemBinder extends PostListAdapter {

    private String key;
    protected boolean compact;
    protected AocSettings userSettings;
    protected CoreDataController pageConfig;
    protected SessionManager experiments;
    /**
     * Built by loadIcons on first need, null until then, and kept for this binder's lifetime.
     */
    private Drawable scoreIcon;
    private Drawable commentIcon;
    private Drawable timeIcon;

    /**
     * Image-view parameters keyed by video or animated thumbnail URL; entries are only ever added,
     * so the map grows with each distinct URL bound.
     */
    protected HashMap<String, UniversalImageViewParams> imageAdapters = new HashMap<String, UniversalImageViewParams>();

    private String listType = null;

    public MediaPostItemBinder(String key, boolean compact, AocSettings userSettings, CoreDataController pageConfig, SessionManager experiments) {
        super(key);
        this.key = key;
        this.compact = compact;
        this.userSettings = userSettings;
        this.pageConfig = pageConfig;
        this.experiments = experiments;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Every item passed here must be a PostDetail, or the cast throws ClassCastException; the
     * result is the post's animated-cover flag.
     */
    protected boolean isMediaHidden(FeedItem item) {
        return ((PostDetail) item).isAnimatedCover();
    }

    /**
     * Same PostDetail precondition as isMediaHidden; the result is the video-cover flag.
     */
    protected boolean isPostBlurred(FeedItem item) {
        return ((PostDetail) item).isVideoCover();
    }

    /**
     * Returns null when nothing is cached for the URL, which bindExtras uses to decide whether to
     * build parameters.
     */
    protected UniversalImageViewParams getImageAdapter(String url) {
        return imageAdapters.get(url);
    }

    protected void putImageAdapter(String url, UniversalImageViewParams imageAdapter) {
        imageAdapters.put(url, imageAdapter);
    }

    /**
     * Runs the base bind, then, only when options is set, decides the badge, the detail line and
     * the footer counters.
     */
    @Override
    public void bindView(PostViewHolder holder, FeedItem item, int position) {
        super.bindView(holder, item, position);
        if (options != null) {
            // The badge shows only for bookmarked items with showBadge set and a badge view
            // present; the first line of both the content and summary text is indented by
            // post_list_text_indent so the text clears the badge.
            if (options.showBadge && holder.badgeLayout != null && item.isBookmarked()) {
                TextIndentUtil.setFirstLinesIndent(holder.contentText, holder.contentText.getResources().getDimensionPixelSize(R.dimen.post_list_text_indent), 1);
                TextIndentUtil.setFirstLinesIndent(holder.summaryText, holder.summaryText.getResources().getDimensionPixelSize(R.dimen.post_list_text_indent), 1);
                holder.badgeLayout.setVisibility(View.VISIBLE);
            } else {
                if (holder.badgeLayout != null) {
                    holder.badgeLayout.setVisibility(View.GONE);
                }
            }

            if (holder.detailText != null) {

                // The detail line shows the creation time behind the clock icon; loadIcons must
                // run first so that timeIcon is not null.
                if (options.showGroupLabel && item.isBookmarked()) {
                    loadIcons(holder.detailText.getContext());
                    holder.detailText.setText(item.getCreatedAt());
                    holder.detailText.setVisibility(View.VISIBLE);
                    holder.detailText.setCompoundDrawables(timeIcon, null, null, null);
                    holder.detailText.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.gag_item_footer_text_compound_padding));
                } else {
                    holder.detailText.setVisibility(View.GONE);
                }
            }


            // Inside this branch hideMetaRow is false, so the footer is always made visible.
            if (options.hideMetaRow == false) {
                holder.footerView.setVisibility(options.hideMetaRow ? View.GONE : View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the extra text's space, so the footer layout does
                // not shift between rows.
                holder.extraText.setVisibility(item.isNotCurrentGroup() ? View.VISIBLE : View.INVISIBLE);
                holder.coverImage.setVisibility(View.GONE);

                // The score goes in titleText and the comment count in dateText. The score is
                // hidden when null, when hideScore is set, or when not positive; a score of 12.7
                // shows as "12" since intValue truncates.
                Float totalScore = item.getTotalCoin();
                if (totalScore == null || options.hideScore) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    if (totalScore > 0) {
                        loadIcons(holder.titleText.getContext());
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(String.valueOf(totalScore.intValue()));
                        holder.titleText.setCompoundDrawables(scoreIcon, null, null, null);
                    } else {
                        holder.titleText.setVisibility(View.GONE);
                    }
                }

                // A zero comment count hides the field; any other count, negative included, is
                // shown as it is.
                if (item.getCommentCount() == 0) {
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    loadIcons(holder.dateText.getContext());
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(String.valueOf(item.getCommentCount()));
                    holder.dateText.setCompoundDrawables(commentIcon, null, null, null);
                }
            }
        }
    }

    /**
     * Loads the avatar, then fills the media area from the first media item only; with no media,
     * both image views are hidden and the placeholder image is cleared.
     */
    @Override
    public void bindExtras(final PostViewHolder holder, FeedItem item) {
        if (holder.creatorAvatar != null) {
            FrescoImageLoader.setImageUrlWithRetry(item.getOwnerAvatarUrl(), holder.creatorAvatar, false);
        }

        // getMedia must not return null, since size() is called on it directly.
        final ArrayList<PostMedia> list = ((PostDetail) item).getMedia();

        if (list.size() > 0) {
            PostMedia media = list.get(0);

            // The placeholder view is reset to hidden, empty and 4:3 before each bind, so a
            // recycled row keeps nothing of its previous post.
            holder.postImage.setVisibility(View.GONE);
            holder.postImage.setImageURI((Uri) null);
            holder.postImage.setAspectRatio(1.3333334f);

            // NSFW items are masked when there is no user, or when the user's setting asks for
            // masking; either way the placeholder shows the NSFW background and the universal view
            // is hidden.
            if (item.isNsfw() && (experiments.hasUser() == false || (experiments.hasUser() && userSettings.isMaskNsfw()))) {
                holder.postImage.setVisibility(View.VISIBLE);
                holder.postImage.setImageResource(R.drawable.bg_nsfw);
                holder.universalImage.setVisibility(View.GONE);
            } else {
                holder.universalImage.setVisibility(View.VISIBLE);

                // The cast runs before the type branches, so any first media item reaching this
                // point must be a PhotoMedia.
                PhotoMedia photoMedia = (PhotoMedia) media;

                // A new listener is made on each bind. It reports whether the clicked view now plays.
                MediaClickListener mediaClickListener = new MediaClickListener(this);

                if (media instanceof VideoMedia) {
                    VideoMedia videoMedia = (VideoMedia) media;
                    boolean bindImageUrl = true;
                    // The view's tag holds the thumbnail URL it was last given parameters for; a
                    // match skips building them.
                    Object tag = holder.universalImage.getTag(R.id.tag_uiv_url);
                    if (tag != null && TextUtils.equals((String) tag, videoMedia.thumbnailUrl)) {
                        bindImageUrl = false;
                    }

                    // An adapter is built at most once per thumbnail URL for each binder.
                    if (bindImageUrl && getImageAdapter(videoMedia.thumbnailUrl) == null) {
                        // Portrait is set when the cover is taller than it is wide, so 720 by 1280
                        // gives true. The thumbnail URL serves as the video URL and as the key for
                        // the cache path, and clicks go to the MediaClickListener made above.
                        UniversalImageViewParams imageAdapter = new UniversalImageViewParams.Builder()
                                .extraConfig(AppController.getInstance().getDomainMapperModule())
                                .imageUrl(videoMedia.coverUrl).size(videoMedia.coverWidth, videoMedia.coverHeight)
                                .portrait(videoMedia.coverWidth < videoMedia.coverHeight ? true : false)
                                .videoUrl(videoMedia.thumbnailUrl)
                                .cachePath(AppCore.getDefaultInstance().getTrackerInstance().getLocalPath(getContext(), videoMedia.thumbnailUrl))
                                .viewType(UniversalImageView.ViewType.ANIMATED)
                                .placeholderResId(R.drawable.img_default_bg)
                                .clickListener(mediaClickListener)
                                .build();
                        putImageAdapter(videoMedia.thumbnailUrl, imageAdapter);
                        holder.universalImage.setTag(R.id.tag_uiv_url, videoMedia.thumbnailUrl);
                    }
                    // The base bind reset the view to the defaults, so the video's adapter is attached on each bind.
                    UniversalImageViewParams videoAdapter = getImageAdapter(videoMedia.thumbnailUrl);
                    if (videoAdapter != null) {
                        holder.universalImage.setAdapter(videoAdapter);
                    }
                } else if (media != null && media.animated) {
                    // Animated media follows the video path, but keys its tag on
                    // tag_uiv_animated_url and uses the video placeholder; the cast requires such
                    // media to be a CoverVideoPost.
                    CoverVideoPost coverVideoPost = (CoverVideoPost) media;
                    boolean bindImageUrl = true;
                    Object tag = holder.universalImage.getTag(R.id.tag_uiv_animated_url);
                    if (tag != null && TextUtils.equals((String) tag, coverVideoPost.thumbnailUrl)) {
                        bindImageUrl = false;
                    }

                    if (bindImageUrl && getImageAdapter(coverVideoPost.thumbnailUrl) == null) {
                        UniversalImageViewParams imageAdapter = new UniversalImageViewParams.Builder()
                                .extraConfig(AppController.getInstance().getDomainMapperModule())
                                .imageUrl(coverVideoPost.coverUrl).size(coverVideoPost.coverWidth, coverVideoPost.coverHeight)
                                .portrait(coverVideoPost.coverWidth < coverVideoPost.coverHeight ? true : false)
                                .videoUrl(coverVideoPost.thumbnailUrl)
                                .cachePath(AppCore.getDefaultInstance().getTrackerInstance().getLocalPath(getContext(), coverVideoPost.thumbnailUrl))
                                .viewType(UniversalImageView.ViewType.ANIMATED)
                                .placeholderResId(R.drawable.bg_video_placeholder)
                                .clickListener(mediaClickListener)
                                .build();
                        putImageAdapter(coverVideoPost.thumbnailUrl, imageAdapter);
                        holder.universalImage.setTag(R.id.tag_uiv_animated_url, coverVideoPost.thumbnailUrl);
                    }
                    UniversalImageViewParams animatedAdapter = getImageAdapter(coverVideoPost.thumbnailUrl);
                    if (animatedAdapter != null) {
                        holder.universalImage.setAdapter(animatedAdapter);
                    }
                } else {
                    // Plain photos get fresh parameters on each bind and are never cached; their
                    // clicks use the base class's image click listener.
                    UniversalImageViewParams.Builder imageBuilder = new UniversalImageViewParams.Builder()
                            .extraConfig(AppController.getInstance().getDomainMapperModule())
                            .size(photoMedia.coverWidth, photoMedia.coverHeight)
                            .clickListener(getImageClickListener());

                    // Tiles, when present, replace the single cover URL, one tile per ApiImage in
                    // list order.
                    if (photoMedia.tileImages == null) {
                        // no tiled image
                        imageBuilder.imageUrl(photoMedia.coverUrl);
                    } else {
                        for (ApiImage tile : photoMedia.tileImages) {
                            imageBuilder.addTile(new FrescoTilingView.Tile(tile.url, tile.width, tile.height));
                        }
                    }
                    imageBuilder.errorResId(R.drawable.ic_broken_image);
                    final UniversalImageViewParams adapter = imageBuilder.build();
                    holder.universalImage.setAdapter(adapter);
                }
            }
        } else {
            holder.postImage.setVisibility(View.GONE);
            holder.postImage.setImageURI((Uri) null);
            holder.universalImage.setVisibility(View.GONE);
        }
    }

    /**
     * The summary's visibility follows whether the title view already holds text; the item itself
     * is not read here.
     */
    @Override
    public void bindPostTexts(FeedItem item, TextView titleText, TextView summaryText) {
        // always hide the title
        titleText.setVisibility(View.GONE);
        summaryText.setVisibility(titleText.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides each view passed; with no arguments nothing changes.
     */
    @Override
    public void bindViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * All three icons are built together, so checking two of them is enough. Each resource must be
     * a BitmapDrawable or the cast throws. The bitmap is scaled to a square of
     * post_list_grid_overlay_footer_icon_size, bounded to that size as setCompoundDrawables needs,
     * and tinted with the primary text color. The first caller's context decides the icons for the
     * binder's lifetime.
     */
    private void loadIcons(Context context) {
        if (scoreIcon == null || commentIcon == null) {
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.post_list_grid_overlay_footer_icon_size);
            Drawable scoreDrawable = ContextCompat.getDrawable(context, R.drawable.ic_score);
            scoreIcon = DrawableCompat.wrap(new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) scoreDrawable).getBitmap(), iconSize, iconSize, true)));
            scoreIcon.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTint(scoreIcon, ContextCompat.getColor(context, R.color.text_color_primary));

            Drawable commentDrawable = ContextCompat.getDrawable(context, R.drawable.ic_comment);
            commentIcon = DrawableCompat.wrap(new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) commentDrawable).getBitmap(), iconSize, iconSize, true)));
            commentIcon.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTint(commentIcon, ContextCompat.getColor(context, R.color.text_color_primary));

            Drawable timeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clock_post);
            timeIcon = DrawableCompat.wrap(new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) timeDrawable).getBitmap(), iconSize, iconSize, true)));
            timeIcon.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTint(timeIcon, ContextCompat.getColor(context, R.color.text_color_primary));
        }
    }
}
