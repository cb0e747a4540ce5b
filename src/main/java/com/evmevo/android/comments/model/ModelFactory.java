/*
 * Static converters that copy values from API objects or other entities into model entities. Each
 * one reuses the passed out instance when it is non-null, otherwise allocates a new one, and then
 * returns it. toComment also uses whether out was given to decide if vote counts and level are
 * adjusted from the stored level or from the API's like state.
 */
package com.evmevo.android.comments.model;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiUser;

import unnamed.MapConverter;

public class ModelFactory {

    /**
     * comment must not be null since its getters are called; it is linked through setComment, its
     * content HTML becomes media text and its content the comment id, while sortingType,
     * commentId, lft and rgt fill nesting level, comment text, like count and dislike count.
     */
    public static CommentListItem toCommentListItem(Comment comment, String commentId, int sortingType, CommentListItem out, int lft, int rgt) {
        if (out == null) {
            out = new CommentListItem();
        }
        out.setComment(comment);
        out.setMediaText(comment.getContentHtml());
        out.setCommentId(comment.getContent());
        out.setNestingLevel(sortingType);
        out.setCommentText(commentId);

        out.setLikeCount(lft);
        out.setDislikeCount(rgt);

        return out;
    }

    public static PendingCommentListItem toPendingCommentListItem(Comment comment, String commentId, int relation, long timestamp, int position, PendingCommentListItem out) {
        if (out == null) {
            out = new PendingCommentListItem();
        }
        // lft is filled with the current time in milliseconds rather than from an argument; the
        // comment's content becomes url and relation the sorting type.
        out.setLft(System.currentTimeMillis());
        out.setComment(comment);
        out.setUrl(comment.getContent());
        out.setSortingType(relation);
        out.setTimestamp(timestamp);
        out.setPosition(position);
        return out;
    }

    /**
     * A null profileUrls map stores empty strings for both fields; otherwise the whole map is
     * stored as JSON and the single URL is the entry for density, which is null when that key is
     * absent.
     */
    public static User toUser(ApiUser comment, String density, User out) {
        if (out == null) {
            out = new User();
        }
        out.setAvatarUrl(comment.avatarUrl);
        out.setDisplayName(comment.displayName);
        out.setUserId(comment.userId);
        if (comment.profileUrls == null) {
            out.setProfileUrls("");
            out.setProfileUrl("");
        } else {
            out.setProfileUrls(MapConverter.toJson(comment.profileUrls));
            out.setProfileUrl(comment.profileUrls.get(density));
        }
        return out;
    }

    public static CommentMeta toCommentMeta(String url, String liveCommentUrl, CommentMeta out) {
        if (out == null) {
            out = new CommentMeta();
        }
        out.setUrl(url);
        out.setLiveCommentUrl(liveCommentUrl);
        return out;
    }

    /**
     * isNewRecord stays true only when out is null; the level and count handling below depends on
     * it.
     */
    public static Comment toComment(ApiComment comment, String url, User user, Comment parentComment, Comment out, boolean isLoadLike) {
        boolean isNewRecord = true;
        if (out == null) {
            out = new Comment();
        } else {
            isNewRecord = false;
        }
        out.setContent(url);
        out.setContentHtml(comment.commentId);
        out.setCreatedAt(comment.text);
        out.setUserName(comment.parent);
        out.setParent(parentComment);
        out.setUpvoteCount(comment.level);
        out.setDownvoteCount(comment.status);
        out.setReplyCount(comment.timestamp);
        out.setUserProfileUrl(comment.permalink);
        // Only the value 1 counts as true for isCollapsed and isAnonymous; any other value stores
        // false.
        out.setDownvoted(comment.isCollapsed == 1);
        out.setVoted(comment.isAnonymous == 1);
        out.setFavorite(comment.hasNext);
        out.setUser(user);
        out.setScore(comment.likeCount);
        out.setStatus(comment.dislikeCount);
        out.setFlag(comment.coinCount);
        out.setDepth(comment.childrenTotal);
        out.setUserAvatarUrl(MapConverter.toJson(comment.mentionMapping));
        out.setMediaUrl(comment.embedMediaMeta);
        out.setThumbnailUrl(comment.media);
        out.setShareUrl(comment.mediaText);
        out.setGifUrl(comment.suppData);
        // Position encodes the type: "media" gives 1, "userMedia" 2, and anything else, including
        // null, 0, since equals is called on the literal.
        if ("media".equals(comment.type)) {
            out.setPosition(1);
        } else if ("userMedia".equals(comment.type)) {
            out.setPosition(2);
        } else {
            out.setPosition(0);
        }
        // For an existing record with isLoadLike, level comes from isLike, or 0 when absent;
        // without it, the stored level adjusts the counts, e.g. likeCount 4 with level 1 gives
        // score 5. New records keep level and counts as given.
        if (!isNewRecord) {
            if (isLoadLike) {
                if (comment.isLike == null) {
                    out.setLevel(0);
                } else {
                    out.setLevel(comment.isLike.value);
                }
            } else {
                // keep the stored vote of an existing record reflected in the counts
                if (Integer.valueOf(1).equals(out.getLevel())) {
                    out.setScore(comment.likeCount + 1);
                } else if (Integer.valueOf(-1).equals(out.getLevel())) {
                    out.setStatus(comment.dislikeCount + 1);
                }
            }
        }
        out.setType(comment.isUrl);
        out.setSourceUrl(comment.richtext);
        out.setRefUrl(comment.commentLabel);
        return out;
    }
}
