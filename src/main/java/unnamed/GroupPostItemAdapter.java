/*
 * Binds group post rows for a list, building on MediaPostItemBinder. Each row's views are looked
 * up once into a PostViewHolder. bindView then sets text, visibility, tags and listeners from a
 * FeedItem and calls bindAvatar for the thumbnail and status icon. Views carry their FeedItem as a
 * tag, so the shared PostClickListener and PostLongClickListener, both bound to this adapter's
 * group id, can post the matching event without holding row state. The compact2 flag hides author
 * details, shows the group title for posts from other groups and prefetches that group's feed.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.otto.user.PreloadUserPostListEvent;
import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;
import com.evmevo.android.lib.ui.group.otto.PostCreatorClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostMenuClickEvent;
import com.evmevo.android.lib.widget.EllipsizingRectTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GroupPostItemAdapter
  extends MediaPostItemBinder
{
  /**
   * Built lazily by getBadgeDrawable and reused for every score view.
   */
  private Drawable badgeDrawable;
  private boolean compact2;
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;
  private String groupId;
  private PreloadUserPostListEvent preloadEvent;
  /**
   * Both sizes are read from the same dimension on the first bind; 0 means not loaded yet.
   */
  private int thumbHeight;
  private int thumbWidth;
  /**
   * Holder of the row bound most recently. bindView and bindAvatar overwrite it and work through
   * it.
   */
  private GroupPostItemAdapter.PostViewHolder viewHolder;
  private boolean showBadge;
  
  public GroupPostItemAdapter(String groupId, boolean compact, AocSettings aocSettings, CoreDataController dataController, SessionManager sessionManager, boolean compact2, boolean showBadge)
  {
    super(groupId, compact, aocSettings, dataController, sessionManager);
    this.groupId = groupId;
    this.compact2 = compact2;
    // The click listener keeps the adapter in a weak reference. Both listeners keep the group id
    // and pass it as the first argument of every post.
    clickListener = new GroupPostItemAdapter.PostClickListener(this, this.groupId);
    longClickListener = new GroupPostItemAdapter.PostLongClickListener(this.groupId);
    this.showBadge = showBadge;
  }
  
  @Override
  public int getItemViewType(FeedItem feedItem, int position)
  {
    // Posts with a photo cover are type 0 and the rest type 1, matching the two types from
    // getViewTypeCount. A list then recycles rows only between posts of the same type.
    return ((PostDetail)feedItem).hasPhotoCover() ? 0 : 1;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
  
  @Override
  protected View inflateItemView(Context context)
  {
    return LayoutInflater.from(context).inflate(2130968973, null);
  }
  
  /**
   * Shows the thumbnail and status icon only when the first media item is a photo; otherwise both
   * are hidden. By priority, the status icon marks a blurred post, then hidden media, and is
   * hidden in any other case.
   */
  public void bindAvatar(GroupPostItemAdapter.PostViewHolder holder, FeedItem feedItem, int position)
  {
    if (feedItem != null)
    {
      // Also called from bindView with the holder it has just cast.
      viewHolder = holder;
      if (thumbWidth == 0) {
        thumbWidth = viewHolder.thumbnailView.getResources().getDimensionPixelSize(2131427700);
      }
      if (thumbHeight == 0) {
        thumbHeight = viewHolder.thumbnailView.getResources().getDimensionPixelSize(2131427700);
      }
      ArrayList<PostMedia> mediaList = ((PostDetail)feedItem).getMedia();
      if ((mediaList.size() > 0) && (mediaList.get(0) instanceof PhotoMedia))
      {
        if (mediaList.get(0) instanceof PhotoMedia)
        {
          // Shows the placeholder for NSFW posts when no user is signed in, or when the user masks
          // NSFW. The real image loads only for a signed-in user with masking off.
          if ((feedItem.isNsfw()) && ((!experiments.hasUser()) || ((experiments.hasUser()) && (userSettings.isMaskNsfw())))) {
            FrescoImageLoader.setImageResource(2130838387, viewHolder.thumbnailView);
          } else {
            // Loads the photo's display URL resized to the cached thumbnail width and height.
            FrescoImageLoader.setResizedImageUrl(((PhotoMedia)mediaList.get(0)).getDisplayUrl(), viewHolder.thumbnailView, true, thumbWidth, thumbHeight);
          }
          viewHolder.thumbnailView.setVisibility(View.VISIBLE);
          viewHolder.statusIcon.setVisibility(View.VISIBLE);
          if (isPostBlurred(feedItem))
          {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(2130838401);
          }
          else if (isMediaHidden(feedItem))
          {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(2130838121);
          }
          else
          {
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(0);
          }
        }
      }
      else
      {
        viewHolder.thumbnailView.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
      }
      if (viewHolder.creatorAvatar != null) {
        viewHolder.creatorAvatar.setVisibility(View.GONE);
      }
      // The tag lets PostClickListener read this item when the thumbnail is tapped, which posts a
      // PostItemClickEvent.
      viewHolder.thumbnailView.setTag(feedItem);
      viewHolder.thumbnailView.setOnClickListener(clickListener);
    }
  }
  
  @Override
  public void bindView(PostListAdapter.PostViewHolder holder, FeedItem feedItem, int position)
  {
    // Skips holders of other types, since the cast below needs this subclass's holder.
    if ((feedItem != null) && ((holder instanceof GroupPostItemAdapter.PostViewHolder)))
    {
      viewHolder = ((GroupPostItemAdapter.PostViewHolder)holder);
      // The begin and end calls bracket the whole bind for the same position.
      if (renderTracker != null) {
        renderTracker.onGetViewBegin(position);
      }
      if (viewHolder.authorView != null) {
        viewHolder.authorView.setVisibility(compact2 ? View.GONE : View.VISIBLE);
      }
      if (viewHolder.extraText != null)
      {
        viewHolder.extraText.setText(feedItem.getGroupTitle());
        // The group title shows only in compact mode, and only for posts outside the current
        // group.
        viewHolder.extraText.setVisibility((compact2) && (feedItem.isNotCurrentGroup()) ? View.VISIBLE : View.GONE);
        viewHolder.extraText.setTag(feedItem);
        viewHolder.extraText.setOnClickListener(clickListener);
      }
      if (viewHolder.creatorNameText != null)
      {
        viewHolder.creatorNameText.setText(feedItem.getOwnerName());
        viewHolder.creatorNameText.setVisibility(compact2 ? View.GONE : View.VISIBLE);
        viewHolder.creatorNameText.setTag(feedItem);
        viewHolder.creatorNameText.setOnClickListener(clickListener);
      }
      if (viewHolder.creatorAvatar != null) {
        viewHolder.creatorAvatar.setVisibility(View.GONE);
      }
      // Badges are hidden when options ask for it or in compact mode; otherwise showBadges fills
      // them from the item.
      if ((options != null) && (options.hideUserBadge) && (viewHolder.userBadgeView != null)) {
        viewHolder.userBadgeView.setVisibility(View.GONE);
      } else if (viewHolder.userBadgeView != null) {
        if (compact2) {
          viewHolder.userBadgeView.setVisibility(View.GONE);
        } else {
          viewHolder.userBadgeView.showBadges(feedItem.getBadges(), 1, 16);
        }
      }
      bindAvatar(viewHolder, feedItem, position);
      String title = ("" + feedItem.getTitleText()).trim();
      // A title that is empty after trimming is replaced by a fixed string from resources.
      String shownTitle = TextUtils.isEmpty(title) ? getContext().getString(2131297276) : title;
      viewHolder.titleView.setText(shownTitle);
      // grey (0xFF999999) for favorites, white otherwise
      viewHolder.titleView.setTextColor(feedItem.isFavorite() ? -6710887 : -1);
      if ((options != null) && (options.hideScore))
      {
        viewHolder.scoreView.setVisibility(View.GONE);
      }
      else
      {
        // A null coin total counts as 0, and the float is truncated to an int, so a total of 0.9
        // hides the score just like none.
        int score = (int)(feedItem.getTotalCoin() == null ? 0.0F : feedItem.getTotalCoin().floatValue());
        if (score > 0)
        {
          viewHolder.scoreView.setText("" + score);
          viewHolder.scoreView.setVisibility(View.VISIBLE);
          // The shared badge drawable already has its bounds set, which setCompoundDrawables needs
          // in order to draw it.
          viewHolder.scoreView.setCompoundDrawables(getBadgeDrawable(), null, null, null);
          viewHolder.scoreView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(2131427745));
        }
        else
        {
          viewHolder.scoreView.setVisibility(View.GONE);
        }
      }
      viewHolder.commentCountView.setText("" + feedItem.getCommentCount());
      // Stores the item and the position under two keys on the score view, separate from the plain
      // tag used by the click listeners.
      viewHolder.scoreView.setTag(2131820585, feedItem);
      viewHolder.scoreView.setTag(2131820584, Integer.valueOf(position));
      viewHolder.contentContainer.setTag(feedItem);
      viewHolder.contentContainer.setOnClickListener(clickListener);
      viewHolder.contentContainer.setOnLongClickListener(longClickListener);
      viewHolder.postItemView.setTag(feedItem);
      viewHolder.postItemView.setOnClickListener(clickListener);
      viewHolder.postItemView.setOnLongClickListener(longClickListener);
      // Compact rows prefetch the post's group feed. Otherwise the first bind creates a
      // PreloadUserPostListEvent, and later binds reuse it with the owner id replaced and post it.
      if (compact2)
      {
        PrefetchManager.prefetchFeed(feedItem.getGroupId());
      }
      else if (preloadEvent == null)
      {
        preloadEvent = new PreloadUserPostListEvent(feedItem.getOwnerId());
      }
      else
      {
        preloadEvent.userId = feedItem.getOwnerId();
        EventBus2.post(groupId, preloadEvent);
      }
      if (options != null)
      {
        if ((viewHolder.pinnedIcon != null) && (feedItem.isBookmarked()))
        {
          // For bookmarked posts, the first line of the title is indented by a dimension and the
          // pin icon is shown.
          TextIndentUtil.setFirstLinesIndent(viewHolder.titleView, viewHolder.titleView.getResources().getDimensionPixelSize(2131427633), 1);
          viewHolder.pinnedIcon.setVisibility(View.VISIBLE);
        }
        else if (viewHolder.pinnedIcon != null)
        {
          viewHolder.pinnedIcon.setVisibility(View.GONE);
        }
        // The owner avatar shows only when showCover is set and hideCover is not, and the content
        // then gets no left padding. Otherwise the content gets 12 dp, and the avatar loses its
        // tag and listener so a recycled row cannot post for an earlier item.
        if ((!options.hideCover) && (options.showCover) && (viewHolder.avatarImage != null))
        {
          viewHolder.avatarImage.setImageURI(feedItem.getOwnerAvatarUrl());
          viewHolder.avatarImage.setVisibility(View.VISIBLE);
          viewHolder.avatarImage.setTag(feedItem);
          viewHolder.avatarImage.setOnClickListener(clickListener);
          viewHolder.contentContainer.setPadding(0, 0, 0, 0);
        }
        else
        {
          if (viewHolder.avatarImage != null)
          {
            viewHolder.avatarImage.setTag(null);
            viewHolder.avatarImage.setVisibility(View.GONE);
            viewHolder.avatarImage.setOnClickListener(null);
          }
          viewHolder.contentContainer.setPadding(DisplayUtils.dpToPx(12), 0, 0, 0);
        }
      }
      if (renderTracker != null) {
        renderTracker.onGetViewEnd(position);
      }
    }
  }
  
  private Drawable getBadgeDrawable()
  {
    if (badgeDrawable == null)
    {
      // mutate gives this adapter its own drawable state, so the color filter does not tint other
      // users of the same resource. The bounds are a 12 dp square.
      badgeDrawable = ContextCompat.getDrawable(getContext(), 2130838183).mutate();
      float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, getContext().getResources().getDisplayMetrics());
      badgeDrawable.setBounds(0, 0, (int)size, (int)size);
      int color = ContextCompat.getColor(getContext(), 2131689523);
      badgeDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    return badgeDrawable;
  }
  
  /**
   * Resets an ellipsizing title when its row goes to the scrap heap, before the row is bound
   * again.
   */
  @Override
  public void onMovedToScrapHeap(View view)
  {
    if (view != null)
    {
      TextView titleText = ViewFinder.findTextView(view, 2131821475);
      if ((titleText != null) && ((titleText instanceof EllipsizingRectTextView))) {
        ((EllipsizingRectTextView)titleText).reset();
      }
    }
  }
  
  @Override
  public PostListAdapter.PostViewHolder createViewHolder(View view)
  {
    return new GroupPostItemAdapter.PostViewHolder(view);
  }
  
  /**
   * Lookups return whatever the layout holds. bindView null-checks the author, extra text,
   * creator, badge and avatar views, but uses the title, score, comment count, content container,
   * post item, thumbnail and status icon directly.
   */
  public static class PostViewHolder
    extends PostListAdapter.PostViewHolder
  {
    public View authorView;
    public View contentContainer;
    public View dividerView;
    public View pinnedIcon;
    public View postItemView;
    public TextView scoreView;
    public TextView commentCountView;
    public TextView titleView;
    public SimpleDraweeView thumbnailView;
    public ImageView statusIcon;
    public UserBadgeIconView userBadgeView;
    
    public PostViewHolder(View view)
    {
      // The superclass receives null, and the inherited view fields are filled in here instead.
      super(null);
      contentContainer = ViewFinder.findView(view, 2131821491);
      titleView = ViewFinder.findTextView(view, 2131821475);
      scoreView = ViewFinder.findTextView(view, 2131821498);
      commentCountView = ViewFinder.findTextView(view, 2131821502);
      detailText = ViewFinder.findTextView(view, 2131821529);
      extraText = ViewFinder.findTextView(view, 2131821501);
      postItemView = ViewFinder.findView(view, 2131821495);
      thumbnailView = ((SimpleDraweeView)view.findViewById(2131821477));
      statusIcon = ViewFinder.findImageView(view, 2131821496);
      creatorAvatar = ((SimpleDraweeView)view.findViewById(2131821291));
      creatorNameText = ViewFinder.findTextView(view, 2131821499);
      avatarImage = ((SimpleDraweeView)view.findViewById(2131821494));
      userBadgeView = ((UserBadgeIconView)view.findViewById(2131821500));
      authorView = ViewFinder.findView(view, 2131821497);
      dividerView = ViewFinder.findView(view, 2131821273);
    }
  }
  
  /**
   * Holds the adapter in a weak reference, so listeners attached to views do not keep the adapter
   * alive.
   */
  static class PostClickListener
    implements View.OnClickListener
  {
    private WeakReference<GroupPostItemAdapter> adapterRef;
    private String groupId;
    
    private PostClickListener(GroupPostItemAdapter adapter, String groupId)
    {
      adapterRef = new WeakReference<>(adapter);
      this.groupId = groupId;
    }
    
    @Override
    public void onClick(View view)
    {
      // Dispatches on the ids the holder looked up. The creator avatar or name posts a creator
      // event; the thumbnail, content or row opens the post. The owner avatar posts the owner
      // name, and the group title opens that group.
      switch (view.getId())
      {
      case 2131821291:
      case 2131821499:
      {
        FeedItem item = (FeedItem)view.getTag();
        // Clicks on anonymous posts post nothing.
        if (!item.isAnonymous()) {
          EventBus2.post(groupId, new PostCreatorClickEvent(item));
        }
        break;
      }
      case 2131821477:
      case 2131821491:
      case 2131821495:
      {
        // The timer is started before the event is posted.
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").start();
        FeedItem item = (FeedItem)view.getTag();
        EventBus2.post(groupId, new PostItemClickEvent(item));
        break;
      }
      case 2131821494:
      {
        FeedItem item = (FeedItem)view.getTag();
        if (!item.isAnonymous()) {
          EventBus2.post(groupId, new AuthorAvatarClickedEvent(item.getOwnerName()));
        }
        break;
      }
      case 2131821501:
      {
        FeedItem item = (FeedItem)view.getTag();
        // Items with an empty or null group id post nothing.
        if (!TextUtils.isEmpty(item.getGroupId())) {
          EventBus2.post(groupId, new PostGroupClickEvent(item.getGroupId()));
        }
        break;
      }
      default:
        break;
      }
    }
  }
  
  static class PostLongClickListener
    implements View.OnLongClickListener
  {
    private String groupId;
    
    private PostLongClickListener(String groupId)
    {
      this.groupId = groupId;
    }
    
    @Override
    public boolean onLongClick(View view)
    {
      // Every view given this listener must carry its FeedItem as its tag, as contentContainer and
      // postItemView do.
      FeedItem item = (FeedItem)view.getTag();
      EventBus2.post(groupId, new PostMenuClickEvent(item, false));
      // Returns true, so the long press is consumed once the menu event is posted.
      return true;
    }
  }
}
