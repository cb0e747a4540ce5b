/*
 * Binds post list items into recycled row views. createViewHolder inflates a row, and its holder
 * looks up the child views once. bindViewHolder fills those views from a PostDetail according to
 * optional ViewOptions, loads the avatar, cover and thumbnail images, and stores the model as each
 * clickable view's tag. Two shared listeners, built once per binder with the group id, read that
 * tag back on click and post the matching event on the event bus, keyed by the group id. Thumbnail
 * sizes and the count icon are cached lazily in fields on the first bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;
import com.evmevo.android.lib.ui.group.otto.PostCreatorClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostMenuClickEvent;

import java.util.ArrayList;
import android.support.v4.content.ContextCompat;

public class PostListBinder extends CallbackAdapter<PostDetail, PostListBinder.PostViewHolder> {

    /**
     * Passed to both click listeners at construction; they post every click event under this key.
     */
    private String groupId;

    private Drawable placeholderIcon;

    /**
     * Null means every element is shown; the field is read afresh on each bind, so a change
     * affects rows bound afterwards.
     */
    protected ViewOptions options;

    private View.OnClickListener itemClickListener;

    private View.OnLongClickListener itemLongClickListener;

    /**
     * Its mask setting, together with the session, decides whether NSFW photo thumbnails are
     * covered.
     */
    private AocSettings postCollection;

    private CoreDataController userSession;

    private SessionManager groupSession;

    /**
     * Zero until the first thumbnail bind reads the dimension resource, then reused for all later
     * binds.
     */
    private int thumbnailWidth;

    private int thumbnailHeight;

    public PostListBinder(String groupId, AocSettings postCollection, CoreDataController userSession, SessionManager groupSession) {
        this.postCollection = postCollection;
        this.userSession = userSession;
        this.groupSession = groupSession;
        this.groupId = groupId;
        itemClickListener = new PostListBinder.ItemClickListener(groupId);
        itemLongClickListener = new PostListBinder.ItemLongClickListener(groupId);
    }

    /**
     * Wraps inflation in the callback's start and finish notifications; the row is inflated with
     * attachToRoot false because the RecyclerView attaches item views itself.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (callback != null) {
            callback.onLoadStarted();
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

        if (callback != null) {
            callback.onLoadFinished();
        }

        return new PostViewHolder(view);
    }

    /**
     * Optional views are filled only when the row layout has them; title, count, date, creator
     * container, menu button and thumbnail are used without a null check.
     */
    public void bindViewHolder(PostListBinder.PostViewHolder holder, int position, PostDetail model) {
        if (callback != null) {
            callback.onPageLoaded(position);
        }

        // All flags default to false, so with no options every optional element is shown.
        boolean hideAvatar = false;
        boolean hideCreator = false;
        boolean hideComments = false;
        boolean hideGroup = false;

        if (options != null) {
            hideAvatar = options.hideAvatar;
            hideCreator = options.hideCreator;
            hideComments = options.hideComments;
            hideGroup = options.hideGroup;
        }

        if (holder.divider != null) {
            holder.divider.setVisibility(hideCreator ? View.GONE : View.VISIBLE);
        }

        if (holder.groupNameView != null) {
            holder.groupNameView.setText(model.getGroupTitle());
            // The group name shows only when the avatar is not hidden and the post belongs to
            // another group; for example, hideAvatar false and isNotCurrentGroup true gives
            // VISIBLE.
            holder.groupNameView.setVisibility(!hideAvatar && model.isNotCurrentGroup() ? View.VISIBLE : View.GONE);
            // The tag holds the model so that the shared click listener can read it back.
            holder.groupNameView.setTag(model);
            holder.groupNameView.setOnClickListener(itemClickListener);
        }

        if (holder.creatorView != null) {
            holder.creatorView.setText(model.getOwnerName());
            holder.creatorView.setVisibility(!hideCreator ? View.VISIBLE : View.GONE);
            holder.creatorView.setTag(model);
            holder.creatorView.setOnClickListener(itemClickListener);
        }

        if (holder.avatarView != null) {
            holder.avatarView.setVisibility(hideComments ? View.GONE : View.VISIBLE);
            holder.avatarView.setTag(model);
            // When hideComments is set, the avatar is hidden and its image is not loaded.
            if (!hideComments) {
                FrescoImageLoader.setImageUrlWithRetry(model.getOwnerAvatarUrl(), holder.avatarView, false);
                holder.avatarView.setOnClickListener(itemClickListener);
            }
        }

        if (holder.userBadgeView != null) {
            // Badges show only when neither the creator nor the avatar is hidden and the menu is
            // not hidden; showBadges is given the fixed arguments 1 and 16.
            if (!hideCreator && !hideAvatar) {
                if (options != null && options.hideMenu) {
                    holder.userBadgeView.setVisibility(View.GONE);
                } else {
                    holder.userBadgeView.showBadges(model.getBadges(), 1, 16);
                }
            } else {
                holder.userBadgeView.setVisibility(View.GONE);
            }
        }

        bindThumbnail(holder, model);

        // The cover shows unless the options hide it; when it is shown the creator container has
        // no left padding, and otherwise it gets 12 dp.
        if ((options == null || !options.hideCover) && holder.coverView != null) {
            holder.coverView.setImageURI(model.getOwnerAvatarUrl());
            holder.coverView.setVisibility(View.VISIBLE);
            holder.coverView.setTag(model);
            holder.coverView.setOnClickListener(itemClickListener);
            holder.creatorContainer.setPadding(0, 0, 0, 0);
        } else {
            holder.coverView.setTag(null);
            holder.coverView.setVisibility(View.GONE);
            holder.coverView.setOnClickListener(null);
            holder.creatorContainer.setPadding(DisplayUtils.dpToPx(12), 0, 0, 0);
        }

        // Blank or whitespace-only titles fall back to the generic text-post string.
        String title = ("" + model.getTitleText()).trim();
        if (TextUtils.isEmpty(title)) {
            title = holder.itemView.getContext().getString(R.string.user_text_post);
        }

        holder.titleView.setText(title);

        int count = 0;
        // hideCount hides the count view outright; otherwise the total coin value is truncated to
        // an int, so 2.9 shows as 2 and 0.5 becomes 0, which hides the view.
        if (options != null && options.hideCount) {
            holder.commentCountView.setVisibility(View.GONE);
        } else {
            if (model.getTotalCoin() != null) {
                count = (int) model.getTotalCoin().floatValue();
            }

            if (count > 0) {
                holder.commentCountView.setText(count + "");
                holder.commentCountView.setVisibility(View.VISIBLE);
                // The icon is the shared cached drawable, which is sized and tinted only once.
                holder.commentCountView.setCompoundDrawables(getPlaceholderIcon(holder.itemView.getContext()), null, null, null);
                holder.commentCountView.setCompoundDrawablePadding(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_4));
            } else {
                holder.commentCountView.setVisibility(View.GONE);
            }
        }

        holder.dateView.setText(model.getCommentCount() + "");

        // Model and position are stored under separate tag keys, leaving the plain tag of this
        // view unused.
        holder.commentCountView.setTag(R.id.tag_model, model);
        holder.commentCountView.setTag(R.id.tag_pos, position);

        holder.creatorContainer.setTag(model);
        holder.creatorContainer.setOnClickListener(itemClickListener);
        // Long clicks on the container and the menu button post a menu event; plain clicks go
        // through the shared click listener.
        holder.creatorContainer.setOnLongClickListener(itemLongClickListener);

        holder.menuButton.setTag(model);
        holder.menuButton.setOnClickListener(itemClickListener);
        holder.menuButton.setOnLongClickListener(itemLongClickListener);

        if (callback != null) {
            callback.onPageFailed(position);
        }
    }

    /**
     * Takes effect for rows bound after the call; existing rows keep their state until they are
     * rebound.
     */
    public void setOptions(ViewOptions options) {
        this.options = options;
    }

    /**
     * Only the first media entry is checked. An empty list hides the thumbnail and the badge; if
     * the first entry is not a photo, their visibility is left as it was.
     */
    private void bindThumbnail(PostListBinder.PostViewHolder holder, FeedItem model) {
        // Zero means not yet read, so each resource lookup happens once per binder.
        if (thumbnailWidth == 0) {
            thumbnailWidth = holder.thumbnailView.getResources().getDimensionPixelSize(R.dimen.post_thumbnail_width);
        }

        if (thumbnailHeight == 0) {
            thumbnailHeight = holder.thumbnailView.getResources().getDimensionPixelSize(R.dimen.post_thumbnail_width);
        }

        ArrayList<PostMedia> arr = ((PostDetail) model).getMedia();
        if (arr.size() > 0) {
            if (arr.get(0) instanceof PhotoMedia) {
                // Masked when the post is NSFW and either the session has no user or the settings
                // ask for masking; for example, an NSFW post with a user whose mask flag is off
                // shows the real image.
                if (model.isNsfw() && (!groupSession.hasUser()
                        || groupSession.hasUser() && postCollection.isMaskNsfw())) {
                    FrescoImageLoader.setImageResource(R.drawable.ic_nsfw, holder.thumbnailView);
                } else {
                    // Loaded resized to the cached width and height.
                    FrescoImageLoader.setResizedImageUrl(((PhotoMedia) arr.get(0)).getDisplayUrl(), holder.thumbnailView,
                            true, thumbnailWidth, thumbnailHeight);
                }

                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.badgeView.setVisibility(View.VISIBLE);

                // Checked in order, so a post that is both pinned and promoted shows the pinned
                // icon; with neither, the badge is hidden and its image cleared with resource 0.
                if (isPinned(model)) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setImageResource(R.drawable.ic_sticky);
                } else if (isPromoted(model)) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setImageResource(R.drawable.ic_ads);
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                    holder.badgeView.setImageResource(0);
                }
            }
        } else {
            holder.thumbnailView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
        }

        // Set for every post, including posts with no media, so a thumbnail click always finds the
        // current model.
        holder.thumbnailView.setTag(model);
        holder.thumbnailView.setOnClickListener(itemClickListener);
    }

    /**
     * Promotion and pinning are read from the post's animated-cover and video-cover flags;
     * subclasses can override both checks.
     */
    protected boolean isPromoted(FeedItem model) {
        return ((PostDetail) model).isAnimatedCover();
    }

    protected boolean isPinned(FeedItem model) {
        return ((PostDetail) model).isVideoCover();
    }

    /**
     * Created on first use from the first context passed, then reused for every row. mutate gives
     * this drawable its own state, so the color filter does not change other uses of the same
     * resource. The bounds are set explicitly because setCompoundDrawables uses them as given; 12
     * dp at density 2.0 gives 24 by 24 px.
     */
    private Drawable getPlaceholderIcon(Context context) {
        if (placeholderIcon == null) {
            placeholderIcon = ContextCompat.getDrawable(context, R.drawable.ic_comment_16).mutate();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            placeholderIcon.setBounds(0, 0, (int) px, (int) px);
            int color = ContextCompat.getColor(context, R.color.cmt_view_count);
            placeholderIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return placeholderIcon;
    }

    /**
     * Looks up every child view once per inflated row; findViewById returns null for ids the
     * layout lacks, and bindViewHolder checks some of these fields for null.
     */
    public static class PostViewHolder extends ViewHolderAdapter.BaseViewHolder {

        public View creatorContainer;

        public TextView titleView;

        public TextView commentCountView;

        public TextView dateView;

        public TextView groupNameView;

        public View menuButton;

        public SimpleDraweeView thumbnailView;

        public ImageView badgeView;

        public SimpleDraweeView avatarView;

        public TextView creatorView;

        public SimpleDraweeView coverView;

        public UserBadgeIconView userBadgeView;

        public View divider;

        public View footer;

        public PostViewHolder(View itemView) {
            super(itemView);
            creatorContainer = ViewFinder.findView(itemView, R.id.creatorContainer);
            titleView = ViewFinder.findTextView(itemView, R.id.title);
            commentCountView = ViewFinder.findTextView(itemView, R.id.commentCount);
            dateView = ViewFinder.findTextView(itemView, R.id.date);
            groupNameView = ViewFinder.findTextView(itemView, R.id.groupName);
            menuButton = ViewFinder.findView(itemView, R.id.menuButton);
            thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);
            badgeView = ViewFinder.findImageView(itemView, R.id.badge);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.creatorAvatar);
            creatorView = ViewFinder.findTextView(itemView, R.id.creator);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            userBadgeView = (UserBadgeIconView) itemView.findViewById(R.id.creatorVipBadge);
            divider = ViewFinder.findView(itemView, R.id.divider);
            footer = ViewFinder.findView(itemView, R.id.footer);
        }
    }

    /**
     * Mutable set of flags whose setters return this for chaining; every flag starts false, which
     * means shown.
     */
    public static class ViewOptions {

        public boolean hideAvatar, hideCreator, hideGroup, hideComments, hideCover, hideCount, hideMenu;

        public PostListBinder.ViewOptions setHideAvatar(boolean hideAvatar) {
            this.hideAvatar = hideAvatar;
            return this;
        }

        public PostListBinder.ViewOptions setHideCreator(boolean hideCreator) {
            this.hideCreator = hideCreator;
            return this;
        }

        public PostListBinder.ViewOptions setHideGroup(boolean hideGroup) {
            this.hideGroup = hideGroup;
            return this;
        }

        public PostListBinder.ViewOptions setHideComments(boolean hideComments) {
            this.hideComments = hideComments;
            return this;
        }

        public PostListBinder.ViewOptions setHideCover(boolean hideCover) {
            this.hideCover = hideCover;
            return this;
        }

        public PostListBinder.ViewOptions setHideCount(boolean hideCount) {
            this.hideCount = hideCount;
            return this;
        }

        public PostListBinder.ViewOptions setHideMenu(boolean hideMenu) {
            this.hideMenu = hideMenu;
            return this;
        }
    }

    /**
     * Shared by every row: the clicked view's id chooses the event, and its tag supplies the model
     * stored during binding.
     */
    static class ItemClickListener implements View.OnClickListener {

        private String groupId;

        private ItemClickListener(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The avatar, the cover and the creator name open the creator, except for
                // anonymous posts, which post nothing.
                case R.id.creatorAvatar:
                case R.id.cover:
                case R.id.creator:
                    FeedItem creator = (FeedItem) v.getTag();
                    if (!creator.isAnonymous()) {
                        EventBus2.post(groupId, new PostCreatorClickEvent(creator));
                    }
                    break;
                // The thumbnail and the menu button both start the open-post timer before posting
                // the item click event.
                case R.id.thumbnail:
                case R.id.menuButton:
                    PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").start();
                    FeedItem post = (FeedItem) v.getTag();
                    EventBus2.post(groupId, new PostItemClickEvent(post));
                    break;
                case R.id.groupName:
                    FeedItem group = (FeedItem) v.getTag();
                    // Group clicks with an empty or null group id are dropped.
                    if (!TextUtils.isEmpty(group.getGroupId())) {
                        EventBus2.post(groupId, new PostGroupClickEvent(group.getGroupId()));
                    }
                    break;
            }
        }
    }

    /**
     * Shared long-click handler for the creator container and the menu button.
     */
    static class ItemLongClickListener implements View.OnLongClickListener {

        private String groupId;

        private ItemLongClickListener(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public boolean onLongClick(View v) {
            // The tag must be the model stored in bindViewHolder; the event's false argument is
            // passed as is.
            FeedItem post = (FeedItem) v.getTag();
            EventBus2.post(groupId, new PostMenuClickEvent(post, false));
            // Returns true, so the long click is consumed once the menu event is posted.
            return true;
        }
    }
}
