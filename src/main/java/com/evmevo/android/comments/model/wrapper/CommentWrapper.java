/*
 * Wraps a Comment taken from either a loaded list item or a pending list item and exposes the
 * values a comment list row displays. Each constructor copies the user id into an extras Bundle,
 * seeds the collapsed flag from the comment's downvoted flag, and parses JSON strings stored on
 * the comment into embed metadata, a media array, supplementary data and a map of mentioned
 * account ids. Per-row UI state (action expansion, collapse, highlight timing) is kept here and
 * can be carried to another wrapper with copyStateFrom. HTML renderings are built lazily and
 * cached, and the refresh methods reparse the JSON but do not clear those caches.
 */
package com.evmevo.android.comments.model.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.constant.CommentConstant;

import java.util.HashMap;

import unnamed.AvatarPaths;
import unnamed.AppResources;
import unnamed.CommentDatabase;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.RelativeTimeFormatter2;

public class CommentWrapper {
    /**
     * Milliseconds a pending comment counts as new, measured by isNew from its item's getLft()
     * value; with 5000, an item 4999 ms old still counts as new and one 5000 ms old does not.
     */
    public static final int NEW_INTERVAL = 5000;
    /**
     * Milliseconds a forced highlight lasts after startHighlight records its start; before that
     * call the forced highlight never expires.
     */
    public static final int FORCE_HIGHLIGHT_INTERVAL = 5000;
    /**
     * Passed to AvatarPaths in place of a user id when resolving the shared anonymous avatar path.
     */
    public static final String DEFAULT_ANONYMOUS_AVATAR_KEY = "anonymous";
    private Comment comment;
    private CommentListItem commentListItem;
    private PendingCommentListItem pendingCommentListItem;
    private long parentId;
    private boolean actionExpanded = false;
    /**
     * Raised only when setActionExpanded changes the value and cleared only by
     * resetPendingActionExpandChange, so a change stays visible until it is acknowledged.
     */
    private boolean pendingActionExpandChange = false;
    private boolean collapsed = false;
    /**
     * Zero means the highlight timer has not started; startHighlight sets it once and
     * copyStateFrom can copy it from another wrapper.
     */
    private long highlightStartTime;
    private boolean forceShouldHighlight = false;
    private String opClientId;
    private String opSignature;
    private Bundle extras;
    private boolean pending = false;
    private boolean loadingSublevel = false;
    private boolean lastItem = false;
    /**
     * Lazily built results of getHtmlContent, getHtmlRichtext and getHtmlMediaText; once set they
     * are returned unchanged for the life of the wrapper, even after a refresh reloads the
     * comment.
     */
    private Spanned htmlContentCache = null;
    private Spanned htmlRichtextCache = null;
    private Spanned htmlMediaTextCache = null;
    /**
     * Replaced by the parsed map when the comment carries mention JSON; otherwise it stays this
     * empty map, so lookups return null.
     */
    private HashMap<String, String> mentionedAccountIds = new HashMap<String, String>();
    private EmbedMediaMeta embedMediaMeta;
    private Media[] media;
    private SuppData suppData;

    /**
     * Matches the comment's user id against the owner id itself or the owner id prefixed with
     * "anon_"; e.g. owner "42" matches user ids "42" and "anon_42". A null comment or null user
     * gives false.
     */
    public static boolean isCommentCreator(Comment comment, String commentOwnerId) {
        boolean me = false;
        if (comment != null) {
            User u = comment.getUser();
            if (u != null) {
                if (u.getUserId().equals(commentOwnerId) || u.getUserId().equals("anon_" + commentOwnerId)) {
                    me = true;
                }
            }
        }
        return me;
    }

    /**
     * Anonymity is read from the comment's voted flag; a null comment or a null flag counts as not
     * anonymous.
     */
    public static boolean isAnonymous(Comment comment) {
        return comment != null && comment.getVoted() != null && Boolean.TRUE.equals(comment.getVoted());
    }

    /**
     * Any exception while wrapping, such as a null item or comment, is rethrown as a
     * RuntimeException whose message reports which of item, comment and user were null.
     */
    public CommentWrapper(CommentListItem commentListItem) {
        try {
            this.commentListItem = commentListItem;
            this.comment = commentListItem.getComment();
            this.extras = new Bundle();
            if (comment.getUser() != null) {
                extras.putString("user_id", comment.getUser().getUserId());
            }
            // A non-null downvoted flag sets the starting collapsed state; null leaves the comment
            // expanded.
            Boolean downvoted = comment.getDownvoted();
            if (downvoted != null) {
                collapsed = downvoted;
            }
            loadJsonFields();
        } catch (Exception e) {
            throw new RuntimeException(" - item null ? " + (this.commentListItem == null) + " - comment null ? " + (comment == null) + " - user null ? " + (comment != null && comment.getUser() == null));
        }
    }

    /**
     * Same steps as the list-item constructor, but the wrapper is marked pending, which changes
     * isNew, getTimeText, getOrderKey, isOnServer and getUserName; commentListItem stays null.
     */
    public CommentWrapper(PendingCommentListItem pendingCommentListItem) {
        try {
            this.pending = true;
            this.pendingCommentListItem = pendingCommentListItem;
            this.comment = pendingCommentListItem.getComment();
            this.extras = new Bundle();
            if (comment.getUser() != null) {
                extras.putString("user_id", comment.getUser().getUserId());
            }
            Boolean downvoted = comment.getDownvoted();
            if (downvoted != null) {
                collapsed = downvoted;
            }
            loadJsonFields();
        } catch (Exception e) {
            throw new RuntimeException(" - item null ? " + (commentListItem == null) + " - comment null ? " + (comment == null) + " - user null ? " + (comment != null && comment.getUser() == null));
        }
    }

    /**
     * Parses the comment's media URL, thumbnail URL and gif URL fields as JSON into embed
     * metadata, a media array and supplementary data, and the user avatar URL field into the
     * mention map. If a step throws, the remaining steps are skipped and fields not yet reached
     * keep their previous values.
     */
    private void loadJsonFields() {
        try {
            // embed
            this.embedMediaMeta = JsonUtils.fromJson(comment.getMediaUrl(), EmbedMediaMeta.class);
            // media
            this.media = JsonUtils.fromJson(comment.getThumbnailUrl(), Media[].class);
            // supp data
            this.suppData = JsonUtils.fromJson(comment.getGifUrl(), SuppData.class);
            // mentioned account id
            String mentionJson = comment.getUserAvatarUrl();
            // A null or empty mention string, or a parse that returns null, leaves the current map
            // in place.
            if (!TextUtils.isEmpty(mentionJson)) {
                HashMap mentions = JsonUtils.fromJson(mentionJson, HashMap.class);
                if (mentions != null) {
                    mentionedAccountIds = mentions;
                }
            }
        } catch (Exception e) {
            // it ok...
        }
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setIsLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * The type comes from the comment's position value, with TYPE_TEXT when it is null.
     */
    public int getType() {
        Integer type = getComment().getPosition();
        return type != null ? type : CommentConstant.TYPE_TEXT;
    }

    public EmbedMediaMeta getEmbedMediaMeta() {
        return embedMediaMeta;
    }

    public EmbedImage getFirstMediaEmbedImage() {
        // A missing or empty array yields null.
        return media == null || media.length == 0 ? null : media[0].imageMetaByType;
    }

    /**
     * Follows getParent links until one returns null and returns the last comment reached, so a
     * top-level comment returns itself; the chain must end for the loop to finish.
     */
    public Comment getTopParent() {
        Comment parent = this.comment;
        Comment next = null;

        do {
            next = parent.getParent();
            if (next != null) {
                parent = next;
            }
        } while (next != null);

        return parent;
    }

    /**
     * Reloads the pending item, takes its possibly replaced Comment, refreshes it and reparses the
     * JSON. Returns false on any exception, including when the wrapper was built from a list item
     * and pendingCommentListItem is null.
     */
    public boolean refreshPendingItem() {
        try {
            pendingCommentListItem.refresh();
            this.comment = pendingCommentListItem.getComment();
            comment.refresh();
            loadJsonFields();
            return true;
        } catch (Exception e) {}
        return false;
    }

    public PendingCommentListItem getPendingCommentListItem() {
        return pendingCommentListItem;
    }

    /**
     * Refreshes the current comment in place and reparses its JSON; false when there is no comment
     * or the refresh throws.
     */
    public boolean refreshCommentData() {
        if (comment != null) {
            try {
                comment.refresh();
                loadJsonFields();
                return true;
            } catch (Exception e) {}
        }
        return false;
    }

    public Comment getComment() {
        return comment;
    }

    public CommentListItem getCommentListItem() {
        return commentListItem;
    }

    /**
     * The id is read from the comment's getContentHtml value; getParentCommentId reads the same
     * accessor on the parent.
     */
    public String getCommentId() {
        return comment.getContentHtml();
    }

    /**
     * Depth is the comment's upvote count capped at the database's maximum level; e.g. a count of
     * 7 with a maximum of 4 gives 4.
     */
    public int getLevel() {
        return Math.min(comment.getUpvoteCount(), CommentDatabase.getInstance().getMaxLevel());
    }

    public boolean isTopLevel() {
        return comment.getParent() == null;
    }

    public boolean isActionExpanded() {
        return actionExpanded;
    }

    /**
     * Setting the same value again does not clear the pending flag, so an earlier change is still
     * reported until resetPendingActionExpandChange.
     */
    public void setActionExpanded(boolean actionExpanded) {
        if (this.actionExpanded != actionExpanded) {
            pendingActionExpandChange = true;
        }
        this.actionExpanded = actionExpanded;
    }

    public boolean isPendingActionExpandChange() {
        return pendingActionExpandChange;
    }

    public void resetPendingActionExpandChange() {
        pendingActionExpandChange = false;
    }

    public String getUserId() {
        String userId = null;

        if (comment != null) {
            User u = comment.getUser();
            if (u != null) {
                userId = u.getUserId();
            }
        }

        return userId;
    }

    /**
     * Null when the user id was not recorded as a mention.
     */
    public String getMentionedAccountId(String userId) {
        return mentionedAccountIds != null ? mentionedAccountIds.get(userId) : null;
    }

    /**
     * Returns null when there is no supplementary data, the key is absent or its value is not a
     * Double; the failed cast is caught rather than thrown.
     */
    public Double getSuppDataDouble(String key) {
        if (suppData == null) {
            return null;
        }

        Object value = suppData.get(key);

        try {
            return value != null ? (Double) value : null;
        } catch (Exception e) {}

        return null;
    }

    /**
     * Null when there is no comment or no user.
     */
    public String getAvatarUrl() {
        String userId = null;

        if (comment != null) {
            User u = comment.getUser();
            if (u != null) {
                userId = u.getAvatarUrl();
            }
        }

        return userId;
    }

    public String getParentCommentId() {
        return (comment != null && comment.getParent() != null) ? comment.getParent().getContentHtml() : null;
    }


    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isLoadingSublevel() {
        return loadingSublevel;
    }

    public void setLoadingSublevel(boolean loadingSublevel) {
        this.loadingSublevel = loadingSublevel;
    }

    /**
     * The status comes from the comment's downvote count value, with STATUS_NORMAL when it is
     * null.
     */
    public int getStatus() {
        Integer status = comment.getDownvoteCount();
        return status != null ? status : CommentConstant.STATUS_NORMAL;
    }

    /**
     * With a root URL from the database, tries the shared anonymous avatar and falls back to the
     * author's avatar when no path resolves or the loader returns no bitmap; with no root URL it
     * returns null without trying the author. The is_anonymous flag stays in the shared extras, so
     * later getImage calls pass it too.
     */
    public Bitmap getAnonymousAvatarImage(Context context, Handler handler) {
        String rootPath = CommentDatabase.getInstance().getAnonymousAvatarUrl();
        Bitmap image = null;
        if (rootPath != null) {
            String path = AvatarPaths.getAvatarPath(context, DEFAULT_ANONYMOUS_AVATAR_KEY, rootPath);
            if (path != null && !path.isEmpty()) {
                extras.putBoolean("is_anonymous", true);
                image = ImageLoader.getInstance().loadBitmap(path, handler, extras, 1);
                if (image == null) {
                    image = getImage(context, handler);
                }
            } else {
                image = getImage(context, handler);
            }
        }
        return image;
    }

    /**
     * Passes the wrapper's extras (user id, and is_anonymous once set) and the handler along with
     * the author's avatar path.
     */
    public Bitmap getImage(Context context, Handler handler) {
        return ImageLoader.getInstance().loadBitmap(getImagePath(context), handler, extras, 1);
    }

    /**
     * Empty string when the comment has no user; otherwise the path AvatarPaths builds from the
     * user's id and avatar URL.
     */
    public String getImagePath(Context context) {
        User author = comment.getUser();
        return author == null ? "" : AvatarPaths.getAvatarPath(context, author.getUserId(), author.getAvatarUrl());
    }

    /**
     * A pending comment with no user is labelled with the "me" string; otherwise a missing user or
     * a null or empty display name falls back to the anonymous string.
     */
    public String getUserName(Context context) {
        String userName;
        if (pending && comment.getUser() == null) {
            userName = context.getString(AppResources.string.me);
        } else {
            userName = comment.getUser() == null ? null : comment.getUser().getDisplayName();
            if (userName == null || "".equals(userName)) {
                userName = context.getString(AppResources.string.anonymous);
            }
        }

        return userName;
    }

    /**
     * The body text is read from the comment's getCreatedAt value.
     */
    public String getContent() {
        return comment.getCreatedAt();
    }

    /**
     * Newlines become <br/> because Html.fromHtml treats them as plain whitespace; null or empty
     * content renders as an empty Spanned.
     */
    public Spanned getHtmlContent() {
        if (htmlContentCache != null) {
            return htmlContentCache;
        } else {
            String content = getContent();
            content = TextUtils.isEmpty(content) ? "" : content;
            content = content.replace("\n", "<br/>");
            htmlContentCache = Html.fromHtml(content);
            return htmlContentCache;
        }
    }

    /**
     * Requires non-null rich text, as replace is called on it directly; check isRichtextAvailable
     * first.
     */
    public Spanned getHtmlRichtext() {
        if (htmlRichtextCache != null) {
            return htmlRichtextCache;
        } else {
            String richtext = getRichtext();
            richtext = richtext.replace("\n", "<br/>");
            htmlRichtextCache = Html.fromHtml(richtext);

            return htmlRichtextCache;
        }
    }

    /**
     * Any non-null rich text counts, even an empty string, whereas isMediaTextAvailable also
     * rejects empty text.
     */
    public boolean isRichtextAvailable() {
        String richtext = getRichtext();
        return richtext != null;
    }

    /**
     * Media text goes to Html.fromHtml without newline conversion; check isMediaTextAvailable
     * first.
     */
    public Spanned getHtmlMediaText() {
        if (htmlMediaTextCache != null) {
            return htmlMediaTextCache;
        } else {
            String mediaText = getMediaText();
            htmlMediaTextCache = Html.fromHtml(mediaText);

            return htmlMediaTextCache;
        }
    }

    public boolean isMediaTextAvailable() {
        return !TextUtils.isEmpty(getMediaText());
    }

    /**
     * Only pending comments can be new, and the pending check keeps the item lookup from running
     * otherwise; e.g. getLft() at 10,000 with the clock at 13,000 gives 3,000 ms, under
     * NEW_INTERVAL, so it is new.
     */
    public boolean isNew() {
        return pending && System.currentTimeMillis() - pendingCommentListItem.getLft() < NEW_INTERVAL;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setIsCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Only the first call records a time, so the forced highlight expires FORCE_HIGHLIGHT_INTERVAL
     * after that first call.
     */
    public void startHighlight() {
        if (highlightStartTime == 0){
            highlightStartTime = System.currentTimeMillis();
        }
    }

    public void setForceShouldHighlight(boolean forceShouldHighlight) {
        this.forceShouldHighlight = forceShouldHighlight;
    }

    /**
     * A forced highlight lasts until FORCE_HIGHLIGHT_INTERVAL has passed since startHighlight, or
     * indefinitely if it was never started; a new pending comment highlights either way.
     */
    public boolean shouldHighlight() {
        return (forceShouldHighlight && !isHighlightExpired()) || isNew();
    }

    private boolean isHighlightExpired() {
        return highlightStartTime != 0 && ((System.currentTimeMillis() - highlightStartTime) >= FORCE_HIGHLIGHT_INTERVAL);
    }

    /**
     * Copies highlight start, collapse and action expansion from another wrapper; the
     * forced-highlight and pending expand-change flags are not copied, and null changes nothing.
     */
    public void copyStateFrom(CommentWrapper old) {
        if (old != null) {
            highlightStartTime = old.highlightStartTime;
            collapsed = old.collapsed;
            actionExpanded = old.actionExpanded;
        }
    }

    /**
     * The time comes from the comment's reply count value; the 1000L makes the product a long, so
     * e.g. 3,000,000 seconds gives 3,000,000,000 ms without int overflow.
     */
    public long getTime() {
        // seconds to milliseconds
        return comment.getReplyCount() * 1000L;
    }

    /**
     * Pending comments show "..." until their item's position equals STATUS_PROCESSING; all others
     * format getTime() with the given formatter.
     */
    public String getTimeText(RelativeTimeFormatter2 formatter) {
        if (!pending || pendingCommentListItem.getPosition() == CommentConstant.STATUS_PROCESSING) {
            return formatter.format(getTime());
        }
        return "...";
    }

    /**
     * The comment's score minus its status value; e.g. 10 and 3 give 7.
     */
    public int getLikeCount() {
        return comment.getScore() - comment.getStatus() ;
    }

    public int getLikeStatus() {
        Integer likeStatus = comment.getLevel();
        return likeStatus != null ? likeStatus : 0;
    }

    /**
     * Pending comments have no order key; others use the list item's comment text.
     */
    public String getOrderKey() {
        return pending ? null : commentListItem.getCommentText();
    }

    /**
     * Same rule as getTimeText: not pending, or pending with position STATUS_PROCESSING.
     */
    public boolean isOnServer() {
        return !pending || pendingCommentListItem.getPosition() == CommentConstant.STATUS_PROCESSING;
    }

    public boolean isAnonymous() {
        return isAnonymous(getComment());
    }

    /**
     * True only when the comment's type value is 1; a null comment or null type gives false.
     */
    public boolean isUrl() {
        Comment c = comment;
        if (c != null) {
            Integer ret = c.getType();
            if (ret != null) {
                return ret == 1;
            }
        }

        return false;
    }

    public String getRichtext() {
        return comment != null ? comment.getSourceUrl() : null;
    }

    public String getMediaText() {
        return comment != null ? comment.getShareUrl() : null;
    }

    public void setOpClientId(String opClientId) {
        this.opClientId = opClientId;
    }

    public void setOpSignature(String opSignature) {
        this.opSignature = opSignature;
    }

    public String getOpClientId() {
        return opClientId;
    }

    public String getOpSignature() {
        return opSignature;
    }

    public String getCommentLabel() {
        return comment.getRefUrl();
    }

    public String getUrl() {
        return comment.getContent();
    }

    /**
     * The coin count is stored in the comment's flag value; a null comment or flag reads as 0.
     */
    public int getCoinCount() {
        return (comment == null || comment.getFlag() == null) ? 0 : comment.getFlag();
    }

    /**
     * Writes the flag directly, so a comment must be present.
     */
    public void setCoinCount(int coinCount) {
        comment.setFlag(coinCount);
    }
}
