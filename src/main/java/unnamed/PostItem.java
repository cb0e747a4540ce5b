/*
 * Wraps an AvailableGroup model as a list item, shared per model through getOrCreate and a weak
 * cache. Caption, description and group stats are rebuilt lazily: each getter compares the raw
 * value it last saw with the model's current value and rebuilds only on a change, so the item
 * follows model updates without being recreated. Ownership and title are fixed at construction.
 * The delay estimate is cached for a minute, and compareWith orders items by user count, then by
 * last activity.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroupStat;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class PostItem extends BaseListItem implements PostContent, PostActions2, Comparable {
    /**
     * Weak keys plus WeakReference values, because each PostItem holds its model strongly and a
     * plain value would keep its own key alive.
     */
    private static WeakHashMap<AvailableGroup, WeakReference<PostItem>> postCache = new WeakHashMap<>();

    private String captionRaw;
    SpannableString caption;

    private String descriptionRaw;
    SpannableString description;

    int counter = 0;
    boolean visible = true;
    boolean owner;
    String ownerName;
    ArrayList<ApiUser> users;

    String title;

    ApiGroupStat groupStat;
    private String groupStatJson;

    AvailableGroup postModel;

    long lastTouchTime = 0;

    /**
     * Loaded from the model's member count value. isOpen treats 1 as closed and every other value,
     * including the default 0, as open.
     */
    int state = 0;

    private boolean flagged;

    SpannableString cachedSpan;

    /**
     * owner becomes true only when the settings store has a user and the first listed user's id
     * equals that user's id; otherwise, including when there are no users, it stays false.
     */
    private PostItem(AvailableGroup groupModel) {
        this.postModel = groupModel;
        refreshCaption();
        refreshDescription();

        users = postModel.getUsers();
        owner = false;
        if (users != null && users.size() > 0) {
            ownerName = users.get(0).username;
            if (AppController.getInstance().getSettingsStore().hasUser() && users.get(0).id.equals(AppController.getInstance().getSettingsStore().getUserIdOrNull())) {
                owner = true;
            }
        }

        loadState();
        title = postModel.getGroupId();
        refreshGroupStat();
        cachedSpan = null;
    }

    /**
     * A cached item is returned as it is. Its text and stats refresh lazily through their getters,
     * but owner and title keep the values set at construction.
     */
    public static PostItem getOrCreate(AvailableGroup postModel) {
        PostItem result;
        WeakReference<PostItem> ref = postCache.get(postModel);
        if (ref != null) {
            result = ref.get();
            if (result != null) {
                return result;
            }
        }
        result = new PostItem(postModel);
        postCache.put(postModel, new WeakReference<>(result));
        return result;
    }

    @Override
    public String getKey() {
        return postModel.getGroupId();
    }

    public void unsubscribe() {
        AppController.getInstance().getDbManager().getGroupManager().removeGroupAsync(postModel.getGroupId());
    }

    private void refreshCaption() {
        // TextUtils.equals treats two nulls as equal, so the spannable is rebuilt only when the
        // title really changes. A null title gives an empty spannable, while captionRaw stays
        // null.
        if (!TextUtils.equals(captionRaw, postModel.getTitle())) {
            captionRaw = postModel.getTitle();
            caption = new SpannableString(captionRaw == null ? "" : captionRaw);
        }
    }

    private void refreshDescription(){
        if (!TextUtils.equals(descriptionRaw, postModel.getDescription())){
            descriptionRaw = postModel.getDescription();
            description = new SpannableString(descriptionRaw == null ? "" : descriptionRaw);
        }
    }

    @Override
    public Spannable getCaption() {
        refreshCaption();
        return caption;
    }
    public Spannable getDescription(){
        refreshDescription();
        return description;
    }

    public String getThumbUrl() {
        return pickImageUrl(postModel.getCoverThumbnails(), "240w");
    }

    public int getMemberCount() {
        return postModel.getStat() == null ? 0 : postModel.getStat().member;
    }

    /**
     * Any non-negative session percent counts as a boost, including 0.
     */
    public boolean hasBoost() {
        return AppController.getInstance().getSessionTracker().getPercent() >= 0;
    }

    /**
     * Zero also means "not computed", so a computed delay of 0 is recomputed on every call.
     */
    private long cachedDelay = 0;
    private long cachedDelayTime = 0;

    // Randomised estimate based on the member count, recomputed at most once a minute
    public long getDelay() {
        // Example with 10000 members: growth is 0.20 to 0.25 times 0.01 times 10000, which is 20
        // to 25, raised to the floor of 100. micro is at most 5, raised to 25, then scaled by a
        // random factor to between 0 and 25. The result is 100 plus or minus that amount, so 75 to
        // 125 before the boost.
        if (cachedDelay == 0 || Clock.elapsedSince(cachedDelayTime) > 60000) {
            long growth = Math.max(100, new Double((0.20 + (0.05 * Math.random())) * .01 * getMemberCount()).longValue());

            long micro = new Double((.01 * Math.random() * getMemberCount()) * 0.05).longValue();
            micro = Long.max(25, micro);
            micro = new Double(micro * Math.random()).longValue();

            long result = growth + (Math.random() > 0.5 ? -micro : micro);

            // Boost
            long percent = AppController.getInstance().getSessionTracker().getPercent();
            if (percent == 0) {
                percent = 100;
            }
            // A percent of 0 is treated as 100 and leaves the value unscaled; 50 halves it, and a
            // negative percent makes it negative.
            result = result * percent / 100;

            cachedDelay = result;

            cachedDelayTime = Clock.now();
        }

        // Negative cached values are reported as 0.
        return Long.max(0, cachedDelay);
    }

    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing with anything that is not a PostItem throws
        // ClassCastException.
        return compareWith((PostItem) o);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isCurrentUserOwner() {
        return owner;
    }

    public String getDailyPostLabel() {
        refreshGroupStat();
        // Refreshes the stats first, then picks the zero, one or many string based on daily_post
        // and formats it with that count.
        return String.format(groupStat.daily_post == 0 ? AppController.getInstance().context.getString(R.string.feed_item_header_daily_post_0) : groupStat.daily_post == 1 ? AppController.getInstance().context.getString(R.string.feed_item_header_daily_post_1) : AppController.getInstance().context.getString(R.string.feed_item_header_daily_post_more), groupStat.daily_post);
    }

    public ApiGroupStat getGroupStat() {
        return groupStat;
    }

    private void refreshGroupStat() {
        if (!TextUtils.equals(groupStatJson, postModel.getRawStat())) {
            groupStatJson = postModel.getRawStat();
            // A null parse result is replaced with an empty ApiGroupStat, so groupStat is non-null
            // after the first refresh.
            groupStat = JsonUtils.fromJson(groupStatJson, ApiGroupStat.class);
            if (groupStat == null) {
                groupStat = new ApiGroupStat();
            }
        }
    }

    private String pickImageUrl(Map<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            ApiImage img = dict.get(key);
            if (img != null) {
                return img.url;
            }
        }
        return null;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public String getPostUrl() {
        return postModel == null ? "" : postModel.getCoverUrl();
    }

    public void loadState() {
        // A null member count maps to state 0.
        state = postModel.getMemberCount() == null ? 0 : postModel.getMemberCount();
    }

    public boolean isOpen() {
        return state != 1;
    }

    public boolean isPromoted() {
        return postModel != null && postModel.getType() == 3;
    }

    public AvailableGroup getPostModel() {
        return postModel;
    }

    @Override
    public String getLink() {
        return postModel.getGroupId();
    }

    @Override
    public String getSecondaryText() {
        return "";
    }

    @Override
    public LevelItem getBadge() {
        return null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFlagged(boolean flag) {
        this.flagged = flag;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean hasVotes() {
        return postModel != null && postModel.getLastActiveAtValue() > 0;
    }

    public boolean isCurrentUserPost() {
       // Compares the title, which holds the model's group id, with the current group id from the
       // database manager; an empty title never matches.
       return !TextUtils.isEmpty(getTitle()) &&
                TextUtils.equals(getTitle(), AppController.getInstance().getDbManager().getCurrentGroupId());
    }

    // Joined
    public boolean isFeatured() {
        return postModel != null && postModel.isJoinedValue();
    }

    public boolean isEditable() {
        return isFeatured() || isCurrentUserPost();
    }

    public Float getCoinCost() {
        return postModel.getScore();
    }

    public boolean isPaid() {
        // && binds tighter than ?:, so a null model or a null pinned value gives false.
        return postModel != null && postModel.getPinned() != null ? postModel.getPinned() : false;
    }

    public int getDailyPosts() {
        return groupStat == null ? 0 : groupStat.daily_post;
    }

    public void touchLastUpdate() {
        this.lastTouchTime = Clock.now();
    }

    public long getLastTouchTime() {
        return this.lastTouchTime;
    }

    public boolean canShowPhotoCamera() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_photo_camera_shown;
    }

    public boolean canShowPhotoGallery() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_photo_gallery_shown;
    }

    public boolean canShowVideoCamera() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_video_camera_shown;
    }

    public boolean canShowVideoGallery() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_video_gallery_shown;
    }

    public boolean canShowAnonymousPost() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_anonymous_post_shown;
    }

    public boolean canShowAnonymousComment() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_anonymous_comment_shown;
    }

    public boolean canShowImageCommentCamera() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_image_comment_camera_shown;
    }

    public boolean canShowImageCommentGallery() {
        return postModel != null && postModel.getSettings() != null && postModel.getSettings().is_image_comment_gallery_shown;
    }

    /**
     * Orders by user count, largest first: other 10 and this 4 give 6, which places this after
     * other. When other has no count, this comes first if it has one; otherwise the later
     * last-active value comes first, and equal values tie at 0. When only this has no count, res
     * stays 1 and this sorts after other.
     */
    public int compareWith(PostItem other) {
        int res = 1;
        if (other.postModel.getUserCount() != null && postModel.getUserCount() != null) {
            res = other.postModel.getUserCount() - postModel.getUserCount();
        } else if (other.postModel.getUserCount() == null) {
            res = postModel.getUserCount() != null ? -1 : other.postModel.getLastActiveAtValue() > postModel.getLastActiveAtValue() ? 1 : other.postModel.getLastActiveAtValue() < postModel.getLastActiveAtValue() ? -1 : 0;
        }
        return res;
    }
}
