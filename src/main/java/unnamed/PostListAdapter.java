/*
 * Renders FeedItem posts into recycled list rows and turns taps on them into events posted through
 * EventBus2 under the adapter's list key. getView inflates a row only when none is recycled and
 * caches a PostViewHolder on the row under R.id.holder. It then calls bindView, which fills the
 * holder and tags each clickable view with its post, so the shared static listeners can read that
 * post back and dispatch on the view id. ListOptions, given through setOptions, switches parts of
 * each row on or off, and several empty bind hooks run inside bindView that an override can fill.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.otto.coin.SendCookieToPostEvent;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;
import com.evmevo.android.lib.ui.group.otto.CommentOrderChangeEvent;
import com.evmevo.android.lib.ui.group.otto.CommentPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.CommentSystemPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.FollowUserEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostCreatorClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostImageClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemDisplayEvent;
import com.evmevo.android.lib.ui.group.otto.PostMenuClickEvent;
import com.evmevo.android.lib.ui.group.otto.SharePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnfollowUserEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PostListAdapter extends BaseItemAdapter implements AbsListView.RecyclerListener, ListViewRenderer {
	/**
	 * Key for every EventBus2.post made by this adapter and by the listeners it builds.
	 */
	private String listKey;
	/**
	 * Set on each getView call and returned by getContext; null until the first row is built.
	 */
	private Context context;
	/**
	 * Null until setOptions is called; while it is null, bindView skips its whole options block,
	 * which leaves footerView hidden, and titles stay visible.
	 */
	protected ListOptions options;
	/**
	 * One instance each, shared by every row this adapter binds.
	 */
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;
	private RadioGroup.OnCheckedChangeListener commentOrderListener;
	private UniversalImageView.ClickListener imageClickListener;
	/**
	 * A single display event reused for all rows: getView replaces its post field before posting
	 * it, so a subscriber that keeps the object later sees a different post.
	 */
	private PostItemDisplayEvent event;

	/**
	 * Every listener gets the same list key, so events from rows, long presses and images go out
	 * under the key the adapter itself posts with.
	 */
	public PostListAdapter(String listKey) {
		this.listKey = listKey;
		this.itemClickListener = new ItemClickListener(listKey);
		this.itemLongClickListener = new ItemLongClickListener(listKey);
		this.commentOrderListener = new CommentOrderListener(listKey);
		this.imageClickListener = new ImageClickListener(listKey);
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * Every post maps to type 0, the only type getViewTypeCount allows; an override that adds
	 * types has to raise the count along with it.
	 */
	public int getItemViewType(FeedItem post, int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * renderTracker is inherited and may be null; when set, it brackets the inflate call.
	 * Inflating with a null parent means the layout root's own layout parameters are not applied.
	 */
	protected View inflateItemView(Context context) {
		if (renderTracker != null) {
			renderTracker.onInflateBegin();
		}
		View convertView = LayoutInflater.from(context).inflate(2130968972, null);
		if (renderTracker != null) {
			renderTracker.onInflateEnd();
		}
		return convertView;
	}

	/**
	 * A recycled convertView keeps the holder stored under R.id.holder when it was first inflated,
	 * so the view lookups run once per row. After bindView, the display event for this post is
	 * posted, and then the tracker's end call closes the position.
	 */
	@Override
	public View getView(int position, Context context, View convertView, ViewGroup parent, FeedItem item) {
		FeedItem post = item;
		PostViewHolder viewHolder;
		if (renderTracker != null) {
			renderTracker.onGetViewBegin(position);
		}
		this.context = context;
		if (convertView == null) {
			convertView = inflateItemView(context);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(R.id.holder, viewHolder);
		} else {
			viewHolder = (PostViewHolder) convertView.getTag(R.id.holder);
		}
		bindView(viewHolder, post, position);

		if (this.event == null) {
			this.event = new PostItemDisplayEvent(post);
		} else {
			this.event.post = post;
		}
		EventBus2.post(this.listKey, this.event);
		if (renderTracker != null) {
			renderTracker.onGetViewEnd(position);
		}
		return convertView;
	}

	/**
	 * A null post binds nothing, so the row keeps whatever the previous post left in it. The order
	 * of steps matters: the hooks run after the base bindings, and the options block runs last.
	 */
	public void bindView(PostViewHolder viewHolder, FeedItem post, int position) {
		if (post != null) {
			viewHolder.creatorNameText.setText(post.getOwnerName());
			
			// Cleared on every bind because a recycled row still carries the previous post's group
			// label and footer visibility; only the options block below sets them again.
			viewHolder.extraText.setText("");
			viewHolder.footerView.setVisibility(View.GONE);

			// Concatenating keeps title non-null, so trim() cannot throw.
			String title = "" + post.getTitleText();
			// A null title becomes the text "null" through that concatenation, and both
			// contentText and summaryText show the trimmed result.
			title = title.trim();
			viewHolder.contentText.setText(title);
			viewHolder.summaryText.setText(title);
			viewHolder.postContent.setTag(post);
			viewHolder.postContent.setOnClickListener(itemClickListener);
			viewHolder.contentText.setTag(post);
			viewHolder.contentText.setOnClickListener(itemClickListener);
			viewHolder.postContent.setOnLongClickListener(itemLongClickListener);

			viewHolder.creatorNameText.setTag(post);
			viewHolder.creatorAvatar.setTag(post);

			viewHolder.creatorNameText.setOnClickListener(itemClickListener);
			viewHolder.creatorAvatar.setOnClickListener(itemClickListener);

			// Fields checked for null are optional here. The unchecked ones, such as
			// creatorNameText, creatorAvatar, contentText, summaryText, postContent, postImage,
			// extraText, footerView and titleText, must exist in any layout used, or binding
			// throws.
			if (viewHolder.imageContainer != null) {
				viewHolder.imageContainer.setTag(post);
				viewHolder.imageContainer.setOnClickListener(itemClickListener);
			}
			// The vote, coin, menu and share views carry the post and its position to ItemClickListener.
			for (View action : new View[]{viewHolder.likeLayout, viewHolder.unlikeLayout, viewHolder.cookieText, viewHolder.menuButton, viewHolder.shareText}) {
				if (action != null) {
					action.setTag(post);
					// Stored on every bind because a recycled row shows a new position;
					// ItemClickListener unboxes this value for like, unlike and coin taps.
					action.setTag(R.id.position, position);
					action.setOnClickListener(itemClickListener);
				}
			}

			if (viewHolder.userBadge != null) {
				if (options != null && options.hideUserBadge) {
					viewHolder.userBadge.setVisibility(View.GONE);
				} else {
					viewHolder.userBadge.showBadges(post.getBadges(), 0, 16);
				}
			}

			// Own and anonymous posts get no follow control. The checked state mirrors isHidden,
			// the same flag onClick reads to choose UnfollowUserEvent when it is set and
			// FollowUserEvent when it is clear.
			if (viewHolder.followToggle != null) {
				if (post.isOwner() || post.isAnonymous()) {
					viewHolder.followToggle.setVisibility(View.GONE);
				} else {
					viewHolder.followToggle.setVisibility(View.VISIBLE);
					viewHolder.followToggle.setTag(post);
					viewHolder.followToggle.setChecked(post.isHidden());
					viewHolder.followToggle.setOnClickListener(itemClickListener);
				}
			}

			// For example, a createdAt of "3h" with tagline "Tips" gives "3h · Tips", while a null
			// or empty tagline gives just "3h" with no separator.
			if (viewHolder.infoText != null) {
				String info = "";
				if (post.getTagline() == null) {
					info = "";
				} else {
					info = post.getTagline();
				}
				String sep = "";
				if (info != null && !info.isEmpty()) {
					sep = " \u00B7 ";
				}
				viewHolder.infoText.setText(post.getCreatedAt() + sep + info);
			}

			bindTextPair(viewHolder.summaryText, viewHolder.contentText);
			applyTitleVisibility(viewHolder.titleText);
			bindTextWithView(viewHolder.dateText, viewHolder.metaRow);

			// contentText is made visible either way; summaryText shows only when the post has
			// secondary text. Both carry the same title unless bindPostTexts replaces it.
			if (TextUtils.isEmpty(post.getSecondaryText())) {
				viewHolder.contentText.setVisibility(View.VISIBLE);
				viewHolder.summaryText.setVisibility(View.GONE);
			} else {
				viewHolder.contentText.setVisibility(View.VISIBLE);
				viewHolder.summaryText.setVisibility(View.VISIBLE);
			}

			viewHolder.postImage.setTag(post);
			viewHolder.postImage.setOnClickListener(itemClickListener);

			if (viewHolder.universalImage != null) {
				viewHolder.universalImage.setTag(post);
				// The default adapter is set on every bind before the hooks run, so an override of
				// bindExtras can still replace it.
				viewHolder.universalImage.setAdapter(ImageViewDefaults.getDefault());
			}
			bindPostTexts(post, viewHolder.summaryText, viewHolder.contentText);
			bindExtras(viewHolder, post);
			bindViews(viewHolder.actionRowLeft, viewHolder.actionRowRight);
			// extraText is the R.id.group view, so taps on the group label reach the group branch
			// of ItemClickListener.
			viewHolder.extraText.setTag(post);
			viewHolder.extraText.setOnClickListener(itemClickListener);
			// Runs after the hooks, so these visibilities win over anything an override set on the
			// footer, avatar, optional row or badge.
			if (options != null) {
				viewHolder.footerView.setVisibility(options.hideMetaRow ? View.GONE : View.VISIBLE);
				viewHolder.creatorAvatar.setVisibility(options.hideActionBar ? View.GONE : View.VISIBLE);

				// The group title fills the label cleared above only while the meta row is shown
				// and isNotCurrentGroup holds.
				if (!options.hideMetaRow && post.isNotCurrentGroup()) {
					viewHolder.extraText.setText(post.getGroupTitle());
				}
				if (viewHolder.optionalRow != null) {
					viewHolder.optionalRow.setVisibility(options.hideOptionalRow ? View.GONE : View.VISIBLE);
				}
				// Bookmarked posts with showBadge set show the badge, and the first line of both
				// text views is indented by a dimension resource; any other post just hides the
				// badge.
				if (options.showBadge && viewHolder.badgeLayout != null
						&& post.isBookmarked()) {
					TextIndentUtil.setFirstLinesIndent(viewHolder.contentText, viewHolder.contentText.getResources().getDimensionPixelSize(2131427633), 1);
					TextIndentUtil.setFirstLinesIndent(viewHolder.summaryText, viewHolder.summaryText.getResources().getDimensionPixelSize(2131427633), 1);
					viewHolder.badgeLayout.setVisibility(View.VISIBLE);
				} else if (viewHolder.badgeLayout != null) {
					viewHolder.badgeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The title is shown unless options exist with hideTitle set, so null options leave it
	 * visible.
	 */
	public void applyTitleVisibility(TextView titleText) {
		if (options != null && options.hideTitle) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These hooks are empty here. bindView calls bindTextPair and bindTextWithView before the text
	 * visibility step, and bindPostTexts, bindExtras and bindViews after the image bindings but
	 * before the options block.
	 */
	public void bindTextWithView(TextView target, View metaRow) {
	}

	public void bindTextPair(TextView summaryText, TextView contentText) {
	}

	public void bindPostTexts(FeedItem post, TextView summaryText, TextView contentText) {
	}

	public void bindViews(View... views) {
	}

	public void bindExtras(PostViewHolder viewHolder, FeedItem post) {
	}

	/**
	 * Exposes the image listener built in the constructor; it posts the same PostImageClickEvent
	 * as a tap on postImage.
	 */
	protected UniversalImageView.ClickListener getImageClickListener() {
		return imageClickListener;
	}

	/**
	 * Called once per inflated row, and its result is reused on every later bind of that row.
	 */
	public PostViewHolder createViewHolder(View itemView) {
		return new PostViewHolder(itemView);
	}

	@Override
	public void onMovedToScrapHeap(View view) {
	}

	/**
	 * Keeps the caller's object rather than a copy and sets collapsed to true on it, so the caller
	 * sees that change and later edits to its flags reach rows bound afterwards; a null argument
	 * throws here.
	 */
	public void setOptions(ListOptions options) {
		this.options = options;
		options.withCollapsed(true);
	}

	/**
	 * Static, holding only the list key, and shared by every row. It dispatches on the view id and
	 * casts the plain tag to FeedItem, so each view wired to it must carry its post as the tag.
	 */
	static class ItemClickListener implements View.OnClickListener {
		private String listKey;
		private ItemClickListener(String listKey) {
			this.listKey = listKey;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.creatorName || id == R.id.creatorAvatar) {
				FeedItem post = (FeedItem) v.getTag();
				if (!post.isAnonymous()) {
					EventBus2.post(this.listKey, new PostCreatorClickEvent(post));
				}
			} else if (id == R.id.postContent || id == R.id.contentText) {
				// The tracker starts at the tap, before the open-post event is posted.
				PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").start();
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new PostItemClickEvent(post));

			} else if (id == R.id.postImageContainer || id == R.id.postImage) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new PostImageClickEvent(post.getPostId(), 0, post, this.listKey));
			} else if (id == R.id.likeLayout) {
				// The icon is looked up inside the tapped layout. The event's second argument is
				// true when that icon is visible and false when it is not, and the third argument
				// is always true; the unlike branch below follows the same rule with unlikeIcon.
				View likeIcon = v.findViewById(R.id.likeIcon);
				FeedItem post = (FeedItem) v.getTag();
				int position = (Integer) v.getTag(R.id.position);
				if (likeIcon.getVisibility() == View.VISIBLE) {
					EventBus2.post(this.listKey, new LikePostClickEvent(post.getPostId(), true, true, position));
				} else {
					EventBus2.post(this.listKey, new LikePostClickEvent(post.getPostId(), false, true, position));
				}
			} else if (id == R.id.unlikeLayout) {
				View unlikeIcon = v.findViewById(R.id.unlikeIcon);
				FeedItem post = (FeedItem) v.getTag();
				int position = (Integer) v.getTag(R.id.position);
				if (unlikeIcon.getVisibility() == View.VISIBLE) {
					EventBus2.post(this.listKey, new UnlikePostClickEvent(post.getPostId(), true, true, position));
				} else {
					EventBus2.post(this.listKey, new UnlikePostClickEvent(post.getPostId(), false, true, position));
				}
			} else if (id == R.id.action_menu) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new PostMenuClickEvent(post, true));
			} else if (id == R.id.shareText) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new SharePostClickEvent(post));
			} else if (id == R.id.commentBtn) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new CommentPostClickEvent(post.getPostId()));
			} else if (id == R.id.group) {
				FeedItem post = (FeedItem) v.getTag();
				// A post with an empty or null group id sends nothing.
				if (!TextUtils.isEmpty(post.getGroupId())) {
					EventBus2.post(this.listKey, new PostGroupClickEvent(post.getGroupId()));
				}
			} else if (id == R.id.commentSystemView) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new CommentSystemPostClickEvent(post.getPostId()));
			} else if (id == R.id.cookieText) {
				FeedItem item = (FeedItem) v.getTag();
				int position = (Integer) v.getTag(R.id.position);
				EventBus2.post(this.listKey, new SendCookieToPostEvent(item, 1, position));
			} else if (id == R.id.followToggle) {
				FeedItem post = (FeedItem) v.getTag();
				if (post.isHidden()) {
					EventBus2.post(this.listKey, new UnfollowUserEvent(post.getPostId(), post.getOwnerId()));
				} else {
					EventBus2.post(this.listKey, new FollowUserEvent(post.getPostId(), post.getOwnerId()));
				}
			}
		}
	}

	static class ItemLongClickListener implements View.OnLongClickListener {
		private String listKey;
		private ItemLongClickListener(String listKey) {
			this.listKey = listKey;
		}

		@Override
		public boolean onLongClick(View v) {
			if (v.getId() == R.id.postContent) {
				FeedItem post = (FeedItem) v.getTag();
				EventBus2.post(this.listKey, new PostMenuClickEvent(post, false));
				// Returns true, so the long press is consumed once the menu event is posted.
				return true;
			}
			// Long presses on any other view are left unhandled.
			return false;
		}
	}

	/**
	 * Checking latest posts order 1 and checking hot posts order 2; any other id, such as -1 when
	 * the group is cleared, posts nothing.
	 */
	static class CommentOrderListener implements RadioGroup.OnCheckedChangeListener {
		private String listKey;
		private CommentOrderListener(String listKey) {
			this.listKey = listKey;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.latest) {
				EventBus2.post(this.listKey, new CommentOrderChangeEvent(1));
			} else if (checkedId == R.id.hot) {
				EventBus2.post(this.listKey, new CommentOrderChangeEvent(2));
			}
		}
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated; findViewById returns
	 * null for ids the layout lacks, and bindView's null checks cover several of these fields.
	 */
	public static class PostViewHolder {
		public SimpleDraweeView coverImage;
		public View actionRowLeft;
		public View actionRowRight;
		public TextView contentText;
		public TextView cookieText;
		public SimpleDraweeView creatorAvatar;
		public TextView creatorNameText;
		public TextView dateText;
		public TextView detailText;
		public ImageButton downvoteButton;
		public View footerView;
		public TextView headerText;
		public LinearLayout imageContainer;
		public TextView infoText;
		public LinearLayout likeLayout;
		public ImageButton likeButton;
		public TextView extraText;
		public UniversalImageView universalImage;
		public SimpleDraweeView avatarImage;
		public ToggleButton followToggle;
		public ImageButton menuButton;
		public View metaRow;
		public View commentSystemView;
		public View optionalRow;
		public View postContent;
		public SimpleDraweeView postImage;
		public TextView shareText;
		public TextView subtitleText;
		public TextView summaryText;
		public TextView titleText;
		public LinearLayout unlikeLayout;
		public ImageButton unlikeButton;
		public ImageButton upvoteButton;
		public UserBadgeIconView userBadge;
		public View badgeLayout;
		public SegmentedGroup sortGroup;
		public TextView sortHintText;
		public ImageView overflowIcon;
		/**
		 * Several fields use ids with other names: footerView comes from footerText, extraText
		 * from group, dateText from date, likeButton from likeIcon, unlikeButton from unlikeIcon,
		 * avatarImage from authorAvatar, menuButton from action_menu and sortGroup from
		 * sortSwitch. A null itemView leaves every field null.
		 */
		public PostViewHolder(View itemView) {
			if (itemView != null) {
				this.postContent = ViewFinder.findView(itemView, R.id.postContent);
				this.headerText = ViewFinder.findTextView(itemView, R.id.headerText);
				this.footerView = ViewFinder.findView(itemView, R.id.footerText);
				this.extraText = ViewFinder.findTextView(itemView, R.id.group);
				this.subtitleText = ViewFinder.findTextView(itemView, R.id.subtitleText);
				this.coverImage = (SimpleDraweeView) itemView.findViewById(R.id.coverImage);
				this.titleText = ViewFinder.findTextView(itemView, R.id.titleText);
				this.dateText = ViewFinder.findTextView(itemView, R.id.date);
				this.contentText = ViewFinder.findTextView(itemView, R.id.contentText);
				this.detailText = ViewFinder.findTextView(itemView, R.id.detailText);
				this.summaryText = ViewFinder.findTextView(itemView, R.id.summaryText);
				this.postImage = (SimpleDraweeView) itemView.findViewById(R.id.postImage);
				this.universalImage = (UniversalImageView) itemView.findViewById(R.id.universalImage);
				this.likeButton = ViewFinder.findImageButton(itemView, R.id.likeIcon);
				this.upvoteButton = ViewFinder.findImageButton(itemView, R.id.upvoteIcon);
				this.unlikeButton = ViewFinder.findImageButton(itemView, R.id.unlikeIcon);
				this.downvoteButton = ViewFinder.findImageButton(itemView, R.id.downvoteIcon);
				this.cookieText = ViewFinder.findTextView(itemView, R.id.cookieText);
				this.userBadge = (UserBadgeIconView) itemView.findViewById(R.id.userBadge);
				this.followToggle = (ToggleButton) itemView.findViewById(R.id.followToggle);
				this.infoText = ViewFinder.findTextView(itemView, R.id.infoText);
				this.avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.authorAvatar);
				this.optionalRow = ViewFinder.findView(itemView, R.id.optionalRow);
				this.imageContainer = ViewFinder.findLinearLayout(itemView, R.id.postImageContainer);
				this.creatorAvatar = (SimpleDraweeView) itemView.findViewById(R.id.creatorAvatar);
				this.creatorNameText = ViewFinder.findTextView(itemView, R.id.creatorName);
				this.shareText = ViewFinder.findTextView(itemView, R.id.shareText);
				this.menuButton = ViewFinder.findImageButton(itemView, R.id.action_menu);
				this.actionRowLeft = ViewFinder.findView(itemView, R.id.actionRowLeft);
				this.actionRowRight = ViewFinder.findView(itemView, R.id.actionRowRight);
				this.likeLayout = ViewFinder.findLinearLayout(itemView, R.id.likeLayout);
				this.unlikeLayout = ViewFinder.findLinearLayout(itemView, R.id.unlikeLayout);
				this.metaRow = ViewFinder.findView(itemView, R.id.metaRow);
				this.commentSystemView = ViewFinder.findView(itemView, R.id.commentSystemView);
				this.sortHintText = ViewFinder.findTextView(itemView, R.id.sortHintText);
				this.sortGroup = (SegmentedGroup) itemView.findViewById(R.id.sortSwitch);
				this.overflowIcon = ViewFinder.findImageView(itemView, R.id.actionbar_overflow_icon);
			}
		}
	}

	/**
	 * Mutable row flags, all false by default. Each with method sets one flag and returns the same
	 * object, so calls can be chained. bindView reads hideMetaRow, hideActionBar, hideOptionalRow,
	 * showBadge and hideUserBadge, and applyTitleVisibility reads hideTitle.
	 */
	public static class ListOptions {
		public boolean collapsed;
		public boolean compact;
		public boolean hideActionBar;
		public boolean hideMetaRow;
		public boolean hideOptionalRow;
		public boolean hideTitle;
		public boolean hideUserBadge;

		public boolean showBadge;
		public boolean showGroupLabel;
		public boolean hideScore;
		public boolean hideCover;
		public boolean showCover;

		public ListOptions withHideOptionalRow(boolean hideOptionalRow) {
			this.hideOptionalRow = hideOptionalRow;
			return this;
		}

		public ListOptions withShowBadge(boolean showBadge) {
			this.showBadge = showBadge;
			return this;
		}

		public ListOptions withHideActionBar(boolean hideActionBar) {
			this.hideActionBar = hideActionBar;
			return this;
		}

		public ListOptions withCompact(boolean compact) {
			this.compact = compact;
			return this;
		}

		public ListOptions withCollapsed(boolean collapsed) {
			this.collapsed = collapsed;
			return this;
		}

		public ListOptions withHideTitle(boolean hideTitle) {
			this.hideTitle = hideTitle;
			return this;
		}

		public ListOptions withHideUserBadge(boolean hideUserBadge) {
			this.hideUserBadge = hideUserBadge;
			return this;
		}
	}

	/**
	 * Reads the post from the image view's tag, which bindView sets on universalImage, and posts
	 * the same image event that a postImage tap sends.
	 */
	static class ImageClickListener implements UniversalImageView.ClickListener {
		private String listKey;
		private ImageClickListener(String listKey) {
			this.listKey = listKey;
		}

		@Override
		public void onMediaClick(View v, UniversalImageViewParams imageParams, UniversalImageView imageView) {
			FeedItem post = (FeedItem) imageView.getTag();
			EventBus2.post(this.listKey, new PostImageClickEvent(post.getPostId(), 0, post, this.listKey));
		}
	}
}
