package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiNotification;
import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiUser;

import java.util.ArrayList;

public class NotifListItem extends BaseListItem {

    ApiNotification notification;
    int position;

    // Formatted text
    Spanned text;

    // Cover media url, nullable
    String coverUrl;

    // User avatar url
    String userImageUrl;

    // Username of the acting user
    String username;

    // Relative time text
    String timeAgo;

    // Post id for opening, nullable
    String postId;

    View.OnClickListener clickListener;

    public NotifListItem(Context context, ApiNotification item, int position) {
        this.notification = item;

        bindMedia(context);
        prepareText(context);
        setPosition(position);

        clickListener = new NotifItemClickListener(this);
    }

    public String getId() {
        return notification.id;
    }

    public String getPostId() {
        return postId;
    }

    public String getGroupId() {
        return notification.group != null ? notification.group.id : "";
    }

    public String getCommentId() {
        return notification.supp_data != null && notification.supp_data.comment_id != null ? notification.supp_data.comment_id : "";
    }

    public String getFirstUserId() {
        return notification.users.length > 0 ? notification.users[0].id : "";
    }

    public ApiUser getUser() {
        return notification.user;
    }

    public String getUserId() {
        ApiUser u = getUser();
        return u == null ? "" : u.id;
    }

    public String getHighlightCommentId() {
        return notification.supp_data != null ? notification.supp_data.highlight_comment_id : null;
    }

    public String getType() {
        return notification.type;
    }

    private void bindMedia(Context context) {
        coverUrl = null;
        userImageUrl = null;

        NotifAction action = NotificationHelper.findTypeByName(notification.type);

        if (action.isBadge() && getUser() != null) {
            userImageUrl = getAvatarUrl(getUser());
            username = getUser().username;
        } else if (notification.users.length > 0) {
            userImageUrl = getAvatarUrl(notification.users[0]);
            username = notification.users[0].username;
        }

        if (notification.post != null) {
            postId = notification.post.id;
            coverUrl = getPostCoverUrl(notification.post);
            if (coverUrl == null) {
                coverUrl = getPostVideoThumbUrl(notification.post);
            }
        }

        // Fall back to the group cover photo when there is no post cover
        if (notification.group != null) {
            if (coverUrl == null) {
                coverUrl = getGroupCoverUrl(notification.group);
            }
        }

        // Fall back to the user avatar when there is still no cover
        String me = null;
        if (notification.users.length > 0) {
            me = notification.users[0].id;
        }
        if (getUser() != null) {
            if (coverUrl == null && !TextUtils.equals(getUser().id, me) && !action.isBadge()) {
                coverUrl = getAvatarUrl(getUser());
            }
        }
    }

    private void prepareText(Context context) {
        NotificationTextFormatter formatter = new NotificationTextFormatter();
        text = formatter.formatNotification(notification);

        updateTimeAgo(context);
    }

    private void updateTimeAgo(Context context) {
        if (timeAgo == null) {
            long elapsedSeconds = System.currentTimeMillis() / 1000 - notification.timestamp;
            // Lowest threshold is 5 seconds
            if (elapsedSeconds < 5) {
                elapsedSeconds = 5;
            }
            if (context != null) {
                timeAgo = String.format("%s ago", HumanTimeFormatter.formatElapsed(context, elapsedSeconds));
            }
        }
    }

    private String getAvatarUrl(ApiUser user) {
        String avatarUrl = null;
        if (user != null) {
            if (user.avatar != null) {
                if (user.avatar.thumbnails != null) {
                    ApiImage avatar = ImageUtils.findBestImage(user.avatar.thumbnails);
                    if (avatar != null) {
                        avatarUrl = avatar.url;
                    }
                }
            }
        }
        return avatarUrl;
    }

    private String getGroupCoverUrl(ApiGroup group) {
        String coverUrl = null;
        if (group == null) {
            return coverUrl;
        }
        if (group.cover_photo == null) {
            return coverUrl;
        }
        if (group.cover_photo.thumbnails == null) {
            return coverUrl;
        }

        ArrayList<String> priorities = new ArrayList<>();
        priorities.add("120w");
        priorities.add("240w");
        priorities.add("480w");
        priorities.add("840w");
        ApiImage cover = ImageUtils.findImageByPriority(group.cover_photo.thumbnails, priorities);
        if (cover != null) {
            coverUrl = cover.url;
        }
        return coverUrl;
    }

    private String getPostCoverUrl(ApiPost post) {
        String coverUrl = null;
        if (post.cover_photo == null) {
            return coverUrl;
        }

        if (post.cover_photo.thumbnails == null) {
            return coverUrl;
        }

        ArrayList<String> priorities = new ArrayList<>();
        priorities.add("120w");
        priorities.add("240w");
        priorities.add("480w");
        priorities.add("840w");

        // Use tile
        if (post.cover_photo.has_tiles && post.cover_photo.tile_thumbnails != null) {
            if (post.cover_photo.tile_thumbnails.containsKey("480wt")) {
                ArrayList<ApiImage> images = post.cover_photo.tile_thumbnails.get("480wt");
                if (images != null && images.size() > 0) {
                    ApiImage image = images.get(images.size() / 2);
                    return image.url;
                }
            }
        }
        ApiImage cover = ImageUtils.findImageByPriority(post.cover_photo.thumbnails, priorities);
        if (cover != null) {
            coverUrl = cover.url;
        }
        return coverUrl;
    }

    private String getPostVideoThumbUrl(ApiPost post) {
        String coverUrl = null;
        if (post.cover_video == null) {
            return coverUrl;
        }

        if (post.cover_video.thumbnails == null) {
            return coverUrl;
        }

        ArrayList<String> priorities = new ArrayList<>();
        priorities.add("240s");
        priorities.add("480s");
        priorities.add("840s");
        ApiImage cover = ImageUtils.findImageByPriority(post.cover_video.thumbnails, priorities);
        if (cover != null) {
            coverUrl = cover.url;
        }
        return coverUrl;
    }

    @Override
    public CharSequence getText(Context context) {
        return text;
    }

    @Override
    public CharSequence getSubText(Context context) {
        updateTimeAgo(context);
        return timeAgo == null ? "" : timeAgo;
    }

    @Override
    public boolean hasThumbLeft() {
        return true;
    }

    @Override
    public boolean hasThumb() {
        return coverUrl != null;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    public void markRead() {
        notification.is_read = true;
    }

    @Override
    public boolean isRead() {
        return notification.is_read;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
