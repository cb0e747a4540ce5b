/*
 * Turns a PostItem2 model into a post that is ready to display. bind copies the title, owner
 * details, cover media, group and stats out of the model and its ApiPost, and refreshStats can be
 * rerun on its own to update counts and coins. Instances are shared per model through of(), which
 * keeps them in a weak cache and rebinds when the model's created-at object changes. The media
 * list holds a cover photo entry, a cover video entry, or both in that order, and the first entry
 * decides the lazily cached cover-kind flags. observe maps each model emitted by the model's
 * observable back through of().
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;
import rx.Observable;

public class PostDetail
        implements PostContent, FeedItem {

    public static String formatTwo = "%s · %s  ";
    public static String formatThree = "%s · %s · %s ";
    public static String formatFour = "%s · %s · %s · %s";

    private static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * Keys are held weakly and each value sits behind a WeakReference. Every PostDetail holds a
     * strong field to its model, so a plain value would keep its own key reachable and the entry
     * could never be dropped.
     */
    private static WeakHashMap<PostItem2, WeakReference<PostDetail>> cache = new WeakHashMap<>();

    private CharSequence titleText;
    private SpannableString descriptionText;
    private String groupTitle = "";
    private String groupId = "";
    private String extraInfo = "";

    private String rawTag;

    private Float coin;
    private Float commentCoin;
    private Float totalCoin;

    private String thumbUrl;
    private String largeThumbUrl;
    private double largeAspect = 1;
    private double thumbAspect = 1;

    private String videoThumbUrl;
    private String videoThumbUrlB;
    private double videoAspect = 1;
    private double videoAspectB = 1;

    private int age = -1;
    private int gender = 0;

    private ArrayList<Integer> badges;
    private String ownerName;
    private String ownerAvatarUrl;
    private String ownerId;

    private String userLevelName;
    private String tagline;
    private boolean online;


    private int userScore = 0;
    private int commentCount = 0;
    private int pendingCount = 0;
    private int score = 0;

    private Float requiredCoin = null;
    private Float requiredCommentCoin;

    private boolean isOwner = false;

    private ApiPost post;
    private int mediaCount = 0;

    private ApiPostStatusResponse.ApiPostStatData statData;

    private boolean hidden;
    private boolean dirty = false;
    private String cachedCreatedAt;
    private boolean anonymous = true;
    private boolean nsfw = false;
    private boolean hasPhotoCover = false;

    private ArrayList<PostMedia> media = new ArrayList<>();

    /**
     * Null means not yet computed; bind resets both to null so the next query recomputes them from
     * the rebuilt media list.
     */
    private Boolean cachedAnimatedCover = null;
    private Boolean cachedVideoCover = null;


    /**
     * Created-at value taken from the model at the last bind; of() compares it with the value the
     * model holds now.
     */
    private Long lastUpdated = null;
    private boolean refreshing = false;
    private PostItem2 model;

    private PostDetail(PostItem2 model) {
        bind(model);
    }

    public static PostDetail of(PostItem2 model) {
        // Reuse the weakly cached wrapper, rebinding it when the model's timestamp object changed
        PostDetail postDetail;
        WeakReference<PostDetail> ref = cache.get(model);
        if (ref != null) {
            postDetail = ref.get();
            if (postDetail != null) {
                // A model with no created-at value gets the current time written into it. That new
                // value differs from the stored one, so a rebind follows.
                if (model.getCreatedAtMillis() == null) {
                    model.setCreatedAtMillis(Clock.now());
                }
                // The test uses != on boxed values, so it checks whether both are the same object,
                // not whether the numbers are equal.
                if (postDetail.lastUpdated != model.getCreatedAtMillis()) {
                    postDetail.bind(model);
                }
                return postDetail;
            }
        }

        // Reached when there is no entry or its PostDetail has been collected; the new wrapper
        // replaces the old entry.
        postDetail = new PostDetail(model);
        cache.put(model, new WeakReference<>(postDetail));
        return postDetail;
    }

    private boolean checkPhotoCover() {
        ArrayList<PostMedia> media = getMedia();
        return media.size() > 0 && media.get(0) instanceof PhotoMedia;
    }

    /**
     * Among the owner and cover fields, only the name, id, avatar and cover-kind flags are cleared
     * up front. Gender, age, badges, online state, level name, thumbnail URLs and group fields
     * keep their earlier values when the new post or owner lacks them. With a null post, the media
     * list, stats and photo-cover flag stay as they were.
     */
    public void bind(PostItem2 model) {
        this.model = model;
        this.post = this.model.getPost();
        this.statData = this.model.getPostStats();
        // A null title or thumbnail URL from the model becomes an empty spannable.
        this.titleText = new SpannableString(this.model.getTitle() == null ? "" : this.model.getTitle());
        this.descriptionText = new SpannableString(this.model.getThumbnailUrl() == null ? "" : this.model.getThumbnailUrl());
        this.rawTag = this.model.getCaption();
        this.lastUpdated = this.model.getCreatedAtMillis();
        ownerName = ownerId = ownerAvatarUrl = null;
        cachedAnimatedCover = cachedVideoCover = null;
        dirty = false;
        if (this.post != null) {
            if (this.post.owner != null) {
                this.ownerName = this.post.owner.username;
                this.ownerId = this.post.owner.id;
                if (this.post.owner.avatar != null && this.post.owner.avatar.thumbnails != null) {
                    // Only the 100x100 avatar size is read; without it the avatar URL is null.
                    ApiImage img = this.post.owner.avatar.thumbnails.get("100x100");
                    this.ownerAvatarUrl = img != null ? img.url : null;
                } else {
                    this.ownerAvatarUrl = null;
                }

                this.gender = this.post.owner.gender;
                this.age = this.post.owner.age;
                this.badges = this.post.owner.badges;

                if (this.post.owner.activity != null) {
                    this.online = this.post.owner.activity.online;
                }
                if (this.post.owner.user_level != null) {
                    this.userLevelName = this.post.owner.user_level.name;
                }
            }

            this.anonymous = this.post.anonymous;
            this.nsfw = this.post.nsfw;

            media.clear();

            // An animated cover photo becomes a CoverVideoPost and a still one a PhotoMedia; in
            // both cases the thumbnail and large URLs come from the 480w and 840w keys.
            if (this.post.cover_photo != null) {
                this.thumbUrl = pickUrl(this.post.cover_photo.thumbnails, "480w");
                this.thumbAspect = pickAspectRatio(this.post.cover_photo.thumbnails, "480w");

                this.largeThumbUrl = pickUrl(this.post.cover_photo.thumbnails, "840w");
                this.largeAspect = pickAspectRatio(this.post.cover_photo.thumbnails, "840w");

                if (this.post.cover_photo.animated) {
                    CoverVideoPost c = new CoverVideoPost(true, this.post.cover_photo);
                    media.add(c);
                } else {
                    PhotoMedia p = new PhotoMedia(false, this.post.cover_photo);
                    media.add(p);
                }
            }

            // Runs after the photo branch. When both covers exist, the video keys overwrite the
            // thumbnail and large URLs, while the photo entry stays first in the media list.
            if (this.post.cover_video != null) {
                this.thumbUrl = pickUrl(this.post.cover_video.thumbnails, "480s");
                this.thumbAspect = pickAspectRatio(this.post.cover_video.thumbnails, "480s");

                this.largeThumbUrl = pickUrl(this.post.cover_video.thumbnails, "840s");
                this.largeAspect = pickAspectRatio(this.post.cover_video.thumbnails, "840s");

                // Both video thumbnail URLs and both video ratios read the same 240sv key, so each
                // pair ends up equal.
                this.videoThumbUrl = pickUrl(this.post.cover_video.thumbnails, "240sv");
                this.videoAspectB = pickAspectRatio(this.post.cover_video.thumbnails, "240sv");

                this.videoThumbUrlB = pickUrl(this.post.cover_video.thumbnails, "240sv");
                this.videoAspect = pickAspectRatio(this.post.cover_video.thumbnails, "240sv");

                VideoMedia v = new VideoMedia(this.post.cover_video);
                media.add(v);
            }

            if (media != null) {
                // The count is 0, 1 or 2 here, one per cover present.
                this.mediaCount = media.size();
            }

            refreshStats();
            // Only the first group is used; with no groups the previous title and id remain, which
            // start as empty strings.
            if (this.post.groups != null && this.post.groups.size() > 0) {
                groupTitle = this.post.groups.get(0).title;
                groupId = this.post.groups.get(0).id;
            }

            // Computed after the media list is rebuilt, because it inspects the first entry.
            hasPhotoCover = checkPhotoCover();
        }
    }

    /**
     * Rereads the post and stats from the model. Coin values come from post.stat first and are
     * then overwritten by statData when it exists, so statData wins. The owner flag and required
     * coins change only when statData is present. Without statData, comment count and score fall
     * back to post.stat, and with neither source every field keeps its value.
     */
    public void refreshStats() {
        post = model.getPost();
        statData = model.getPostStats();

        if (post != null && post.stat != null) {
            coin = post.stat.coin;
            commentCoin = post.stat.comment_coin;
            totalCoin = post.stat.total_coin;
        }

        if (statData != null) {
            userScore = statData.user_score;
        }

        if (statData != null) {
            this.isOwner = statData.is_owner;
            commentCount = statData.comment;
            requiredCoin = statData.user_required_coin;
            requiredCommentCoin = statData.user_required_coin_comment_send_coin;

            coin = statData.coin;
            commentCoin = statData.comment_coin;
            totalCoin = statData.total_coin;

            this.pendingCount = 0;
            this.score = statData.score;

            // Example: statData score 0 with user_score -1 gives score -1, while score 0 with
            // user_score 1 stays 0.
            if (this.score == 0 && userScore == -1) {
                this.score = -1;
            }


        } else if (post != null && post.stat != null) {
            commentCount = post.stat.comment;
            pendingCount = 0;

            this.score = post.stat.score;
        }
    }

    public PostItem2 getModel() {
        return model;
    }

    @Override
    public long getTimestamp() {
        // The model id serves as the timestamp, and 0 is used when the id is null.
        return model.getId() == null ? 0 : model.getId();
    }

    @Override
    public String getPostId() {
        return this.model.getPostId();
    }

    @Override
    public CharSequence getTitleText() {
        return this.titleText;
    }

    @Override
    public int getUserScore() {
        // Reports 0 whenever the settings store has no user, whatever value is stored.
        return AppController.getInstance().getSettingsStore().hasUser() ? userScore : 0;
    }

    @Override
    public void setUserScore(int score) {
        this.userScore = score;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    public Float getRequiredCoin() {
        return requiredCoin;
    }

    public Float getRequiredCommentCoin() {
        return requiredCommentCoin;
    }

    @Override
    public Float getTotalCoin() {
        return totalCoin;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public boolean hasPhotoCover() {
        return hasPhotoCover;
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public boolean isNsfw() {
        return nsfw;
    }

    @Override
    public String getThumbUrl() {
        // Returns the large 840-size URL; the 480-size thumbUrl that bind fills is not returned
        // here.
        return getLargeThumbUrl();
    }

    public String getLargeThumbUrl() {
        return largeThumbUrl;
    }

    @Override
    public String getOwnerName() {
        return ownerName == null ? "" : ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public String getOwnerAvatarUrl() {
        return ownerAvatarUrl;
    }

    @Override
    public ArrayList<Integer> getBadges() {
        return badges;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public boolean isNotCurrentGroup() {
        return !TextUtils.equals(getGroupId(), AppController.getInstance().getDbManager().getCurrentGroupId());
    }

    public boolean isOwnedBy(String userId) {
        // && binds tighter than ||, so isOwner alone makes this true, even for a null userId.
        return userId != null && this.ownerId != null && userId.equals(this.ownerId) || isOwner;
    }

    public ArrayList<PostMedia> getMedia() {
        return this.media;
    }

    /**
     * Reads the first media entry. A VideoMedia or animated entry gives its coverUrl; a still
     * photo gives its first tile URL when tiles exist, otherwise its cover URL. The whole lookup
     * runs inside a catch-all, so any exception, such as the first entry failing the PhotoMedia
     * cast, makes the result null.
     */
    public String getPrimaryMediaUrl() {
        String mediaUrl = null;
        try {
            ArrayList<PostMedia> items = getMedia();
            if (items.size() > 0) {
                PostMedia media = items.get(0);
                PhotoMedia photoMedia = (PhotoMedia) media;
                if (media instanceof VideoMedia) {
                    mediaUrl = ((VideoMedia) media).coverUrl;
                } else if (media.animated) {
                    mediaUrl = ((CoverVideoPost) media).coverUrl;
                } else {
                    if (photoMedia.tileImages == null) {
                        mediaUrl = photoMedia.coverUrl;
                    } else {
                        // Takes the first tile and stops; an empty tile list leaves the result
                        // null.
                        for (ApiImage i : photoMedia.tileImages) {
                            mediaUrl = i.url;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            mediaUrl = null;
        }
        return mediaUrl;
    }

    public boolean isAnimatedCover() {
        // Computed once per bind; bind clears it so media changes are picked up.
        if (cachedAnimatedCover == null) {
            ArrayList<PostMedia> media = getMedia();
            if (media.size() == 0) {
                cachedAnimatedCover = false;
            } else {
                PostMedia first = media.get(0);
                // Animated entries that are VideoMedia count as video covers instead, so this flag
                // and isVideoCover are never both true.
                cachedAnimatedCover = first.animated && !(first instanceof VideoMedia);
            }
        }
        return cachedAnimatedCover;
    }

    public boolean isVideoCover() {
        if (cachedVideoCover == null) {
            ArrayList<PostMedia> media = getMedia();
            if (media.size() == 0) {
                cachedVideoCover = false;
            } else {
                PostMedia first = media.get(0);
                cachedVideoCover = first instanceof VideoMedia;
            }
        }
        return cachedVideoCover;
    }

    public ArrayList<PostMedia> getMediaItems() {
        return media;
    }

    /**
     * A null map, a missing key and a key mapped to null all give null.
     */
    private String pickUrl(HashMap<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            ApiImage img = dict.get(key);
            if (img != null) {
                return img.url;
            }
        }
        return null;
    }

    /**
     * The ratio is height over width as doubles: 360 high by 480 wide gives 0.75. Floating-point
     * division does not throw, so a zero width yields Infinity or NaN rather than the fallback 1.
     * The fallback applies only to a null map, a missing key or a null entry.
     */
    private double pickAspectRatio(HashMap<String, ApiImage> dict, String key) {
        if (dict != null && dict.containsKey(key)) {
            ApiImage img = dict.get(key);
            if (img != null) {
                try {
                    return (double) img.height / (double) img.width;
                } catch (Exception e) {

                }
            }
        }
        return 1;
    }

    @Override
    public String getCreatedAt() {
        // Formatted once and kept. bind does not clear it, so a rebound wrapper still returns the
        // first formatted text.
        if (cachedCreatedAt == null) {
            cachedCreatedAt = formatCreatedAt();
        }
        return this.cachedCreatedAt;
    }

    public String formatCreatedAt() {
        return post == null ? "" : RelativeTimeFormatter.getInstance().formatTimeAgo(post.created_at);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setFavorite(Boolean isFavorite) {
        this.model.setSticky(isFavorite);
    }

    @Override
    public boolean isFavorite() {
        // A null sticky value is written back to the model as FALSE; any value other than FALSE
        // then counts as a favorite.
        if (this.model.isSticky() == null) {
            this.model.setSticky(Boolean.FALSE);
        }
        return !this.model.isSticky().equals(Boolean.FALSE);
    }

    public String getSourceText() {
        return this.model.getCommentUrl();
    }

    public String getCaptionRaw() {
        return this.model.getUrl();
    }

    public String getRawImageUrl() {
        return this.model.getExtra();
    }

    public String getRawVideoUrl() {
        return this.model.getSource();
    }

    @Override
    public boolean isBookmarked() {
        // True only when the model's isDeleted value is Boolean.TRUE; null counts as false.
        return Boolean.TRUE.equals(model.isDeleted());
    }

    public boolean isSpecialType() {
        // Compares the model's getUpVotes value with the hidden and draft status constants.
        return model.getUpVotes().intValue() == CoreDataController.STATUS_HIDDEN || model.getUpVotes().intValue() == CoreDataController.STATUS_DRAFT;
    }

    @Override
    public boolean isOwner() {
        return this.isOwner;
    }

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public String getUserLevelName() {
        return userLevelName;
    }

    @Override
    public String getTagline() {
        return this.tagline;
    }

    public Observable<PostDetail> observe() {
        // Without an observable this emits a single null. Otherwise each emitted model passes
        // through PostDetailMapper and so through of(), which returns the cached wrapper for that
        // model.
        return this.model.getMatchingObservable() == null ?
                Observable.just((PostDetail) null) :
                this.model.getMatchingObservable().map(PostDetailMapper.getInstance());
    }

    @Override
    public String getLink() {
        return this.model.getPostId();
    }

    @Override
    public String getSecondaryText() {
        return "";
    }

    @Override
    public LevelItem getBadge() {
        return null;
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
