package unnamed;

import java.util.ArrayList;

/**
 * A post as the feed lists show it: PostDetail is the one kind there is. The list adapters and
 * the post events carry it, and read its ids, owner, counts and flags through these getters.
 */
public interface FeedItem {

    /** The segmented header's count labels; no feed item carries any, and no header is given one. */
    default int getPrimaryLabel() {
        return 0;
    }

    default int getSecondaryLabel() {
        return 0;
    }

    long getTimestamp();

    String getPostId();

    CharSequence getTitleText();

    int getUserScore();

    void setUserScore(int score);

    int getCommentCount();

    Float getTotalCoin();

    int getScore();

    void setScore(int score);

    String getGroupTitle();

    String getGroupId();

    boolean isAnonymous();

    boolean isNsfw();

    String getThumbUrl();

    String getOwnerName();

    String getOwnerAvatarUrl();

    ArrayList<Integer> getBadges();

    String getOwnerId();

    boolean isNotCurrentGroup();

    String getCreatedAt();

    boolean isFavorite();

    boolean isBookmarked();

    boolean isOwner();

    boolean isHidden();

    String getUserLevelName();

    String getTagline();

    String getSecondaryText();
}
