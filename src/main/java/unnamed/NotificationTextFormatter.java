/*
 * Builds the display text for API notifications. formatNotification picks a builder by the exact
 * type string, and each builder starts with the highlighted acting users from appendUsers and adds
 * a fixed English phrase. Any type with no builder falls back to parsing the notification's
 * message as HTML. The is...Type predicates group the same type strings for callers and are not
 * used by the formatter itself.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiNotification;

public class NotificationTextFormatter {

    public static boolean isCommentType(String apiType) {
        // These are exact, case-sensitive matches, and a null or unknown type gives false; the
        // same holds for every predicate below.
        return "COMMENT".equals(apiType) || "COMMENT_REPLY".equals(apiType) || "COMMENT_MENTION".equals(apiType) || "COMMENT_UPVOTE".equals(apiType);
    }

    public static boolean isNinechatCommentType(String apiType) {
        return "NINECHAT_COMMENT".equals(apiType) || "NINECHAT_COMMENT_REPLY".equals(apiType) || "NINECHAT_COMMENT_UPVOTE".equals(apiType) || "NINECHAT_COMMENT_MENTION".equals(apiType);
    }

    public static boolean isGroupApprovedType(String apiType) {
        return "GROUP_APPROVED".equals(apiType);
    }

    public static boolean isGroupCommentType(String apiType) {
        // GROUP_COMMENT and GROUP_COMMENT_UPVOTE count here but have no builder in
        // formatNotification, so they fall back to the HTML message.
        return "GROUP_COMMENT".equals(apiType) || "GROUP_COMMENT_REPLY".equals(apiType) || "GROUP_COMMENT_UPVOTE".equals(apiType) || "GROUP_COMMENT_MENTION".equals(apiType);
    }

    public static boolean isPointType(String apiType) {
        // Point types, like the chat and vote types below, have no builder, so their text comes
        // from the message parsed as HTML.
        return "ADD_POINT".equals(apiType) || "DEDUCT_POINT".equals(apiType) || "LEVEL_UP".equals(apiType) || "LEVEL_DOWN".equals(apiType);
    }

    public static boolean isChatOrVoteType(String apiType) {
        return "CHAT_REQUEST_REQUESTED".equals(apiType) || "CHAT_REQUEST_ACCEPTED".equals(apiType) || "CHAT_REQUEST_REJECTED".equals(apiType)
                || "USER_UPVOTE".equals(apiType) || "USER_DOWNVOTE".equals(apiType);
    }

    public static Spanned formatNotification(ApiNotification apiNotification) {
        // A null type matches no branch and takes the HTML fallback.
        final String apiType = apiNotification.type;

        Spanned text;
        if ("UPVOTE".equals(apiType)) {
            text = upvotedPostText(apiNotification);
        } else if ("FEATURED".equals(apiType)) {
            text = featuredText(apiNotification);
        } else if ("JOINED_APP".equals(apiType)) {
            text = joinedAppText(apiNotification);
        } else if ("COMMENT".equals(apiType)) {
            text = commentOnPostText(apiNotification);
        } else if ("COMMENT_REPLY".equals(apiType)) {
            text = commentReplyText(apiNotification);
        } else if ("COMMENT_MENTION".equals(apiType)) {
            text = commentMentionText(apiNotification);
        } else if ("COMMENT_UPVOTE".equals(apiType)) {
            text = commentUpvoteText(apiNotification);
        } else if ("GROUP_APPROVED".equals(apiType)) {
            // Use message as content
            text = groupApprovedText(apiNotification);
        } else if ("NINECHAT_COMMENT".equals(apiType)) {
            text = ninechatCommentText(apiNotification);
        } else if ("NINECHAT_COMMENT_REPLY".equals(apiType)) {
            text = ninechatReplyText(apiNotification);
        } else if ("NINECHAT_COMMENT_UPVOTE".equals(apiType)) {
            text = ninechatUpvoteText(apiNotification);
        } else if ("NINECHAT_COMMENT_MENTION".equals(apiType)) {
            text = ninechatMentionText(apiNotification);
        } else if ("GROUP_COMMENT_MENTION".equals(apiType)) {
            text = groupMentionText(apiNotification);
        } else if ("GROUP_COMMENT_REPLY".equals(apiType)) {
            text = groupReplyText(apiNotification);
        } else {
            // The fallback parses markup in the message, while GROUP_APPROVED appends the same
            // message as literal text.
            text = Html.fromHtml(apiNotification.message);
        }
        return text;
    }

    private static Spanned upvotedPostText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        // Example: users A and B with a total_count of 5 give "A, B and 3 others upvoted your
        // post."
        text.append(" upvoted your post.");
        return text;
    }

    private static Spanned groupMentionText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        // A group title, when present, follows after a space, as in "A mentioned you in a comment
        // on group Cats."; without one the text ends "on group."
        text.append(" mentioned you in a comment on group");
        appendGroupTitle(text, apiNotification, " ");
        text.append(".");
        return text;
    }

    private static Spanned groupReplyText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" replied to your comment on group");
        appendGroupTitle(text, apiNotification, " ");
        text.append(".");
        return text;
    }

    private static Spanned commentOnPostText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" commented on your post.");
        return text;
    }

    private static Spanned commentReplyText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" replied to your comment.");
        return text;
    }

    private static Spanned commentMentionText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" mentioned you in a comment.");
        return text;
    }

    private static Spanned commentUpvoteText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" upvoted your comment.");
        return text;
    }

    private static Spanned featuredText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        final String featured_type = apiNotification.supp_data.featured_type;
        // The text is the same for every notification of this type, with only "Your" highlighted.
        text.append(SpanHelper.highlight("Your"));
        text.append(" post was featured.");
        return text;
    }

    private static Spanned joinedAppText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        // The users go in the middle of the sentence, between the greeting and the app name.
        text.append("Hurray! Your friend ");
        appendUsers(text, apiNotification);
        text.append(" joined ExampleApp!");
        return text;
    }

    private static Spanned groupApprovedText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        // The message is appended as plain characters, so any markup in it shows literally.
        text.append(apiNotification.message);
        return text;
    }

    /**
     * The ninechat builders produce the same sentences as the plain comment builders.
     */
    private static Spanned ninechatCommentText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" commented on your post.");
        return text;
    }

    private static Spanned ninechatReplyText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" replied to your comment.");
        return text;
    }

    private static Spanned ninechatUpvoteText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" upvoted your comment.");
        return text;
    }

    private static Spanned ninechatMentionText(ApiNotification apiNotification) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        appendUsers(text, apiNotification);
        text.append(" mentioned you in a comment.");
        return text;
    }

    private static void appendUsers(SpannableStringBuilder text, ApiNotification apiNotification) {
        if (apiNotification.users != null) {
            // At most two names are listed, separated by commas, whatever the array length.
            final int userCount = Math.min(2, apiNotification.users.length);
            for (int i = 0; i < userCount; i++) {
                if (i > 0) {
                    text.append(", ");
                }
                // Each name is highlighted on its own; the comma separators are not.
                text.append(SpanHelper.highlight(apiNotification.users[i].username));
            }
            // Without supp_data no others are counted.
            final int otherCount = apiNotification.supp_data != null ? apiNotification.supp_data.total_count - userCount : 0;
            // Worked cases with users A, B, C: total_count 3 gives one other and a third user
            // exists, so "A, B and C"; total_count 5 gives "A, B and 3 others"; total_count 2 or
            // less adds nothing. With only A and B and total_count 3, the single other has no name
            // and nothing is added.
            if (otherCount == 1 && userCount < apiNotification.users.length) {
                text.append(SpanHelper.highlight(" and "));
                text.append(SpanHelper.highlight(apiNotification.users[userCount].username));
            } else if (otherCount > 1) {
                // The count is formatted with the default locale, and the whole phrase, leading
                // space included, is highlighted.
                text.append(SpanHelper.highlight(String.format(" and %d others", otherCount)));
            }
        }
    }

    private static void appendGroupTitle(SpannableStringBuilder text, ApiNotification apiNotification, String separator) {
        // Nothing, not even the separator, is added when the group or its title is missing or
        // empty.
        if (apiNotification.group != null && !TextUtils.isEmpty(apiNotification.group.title)) {
            if (separator != null) {
                text.append(separator);
            }
            text.append(SpanHelper.highlight(apiNotification.group.title));
        }
    }
}
