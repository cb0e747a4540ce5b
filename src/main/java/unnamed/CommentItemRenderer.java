/*
 * Renders threaded comments into recycled list rows. getView reuses or inflates a row together
 * with its CommentViewHolder, then binds position tags and listeners, fills the content through
 * bindComment, and applies the presenter's colors through bindStyles. Click, long-click and
 * mention listeners are separate objects that hold this renderer; they read the position tag back
 * and call into it. The holder, stored as the row view's tag and found again from any child by
 * findViewHolder, is the state that binding and click handling share. Spans and a shared movement
 * method post events on EventBus2 keyed by URLs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.util.LongSparseArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.CommentTextTouchEvent;
import com.evmevo.android.comments.otto.RequestCommentBrowserEvent;
import com.evmevo.android.comments.otto.SublevelLoadMoreEvent;
import com.evmevo.android.comments.ui.widget.HighlightableImageButton;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentItemRenderer extends CommentAdapterBase {

    private static final Pattern mentionPattern = Pattern.compile("@[a-zA-Z0-9_]+");
    /**
     * Matches a [url]...[/url] pair whose inner text contains no "["; that inner text becomes both
     * the shown text and the link target.
     */
    private static final Pattern urlPattern = Pattern.compile("\\[url\\][^\\[]+\\[\\/url\\]");

    /**
     * One callback is shared by every MentionSpan this renderer creates, and it routes mention
     * taps back into the renderer.
     */
    protected MentionSpan.MentionClickCallback mentionCallback = new MentionClickBridge(this);
    private UniversalImageView.ClickListener avatarClickListener = new AvatarImageClickListener(this);

    private CommentRenderConfig renderConfig;
    /**
     * Created lazily in getView from the first parent's context, then reused for the time text of
     * every row.
     */
    private RelativeTimeFormatter2 timeFormatter;
    /**
     * Written by MentionClickBridge when a mention is tapped.
     */
    long lastClickTime;
    /**
     * A single listener serves all rows; it tells rows apart by the position tag set in
     * bindClickListeners.
     */
    private View.OnClickListener clickListener = new CommentClickListener(this);
    private View.OnLongClickListener longClickListener = new CommentLongClickListener(this);

    /**
     * Returns the row for one comment. A convertView is reused only when its tag is a
     * CommentViewHolder; otherwise a new row is inflated, given a holder that findViews fills, and
     * tagged with it. Binding then runs in a fixed order: tags and listeners, content, then
     * styles, which read the holder back from the view tag.
     */
    public View getView(int position, View convertView, ViewGroup parent, Object dataObject, CommentBindingOptions options) {
        final CommentWrapper wrapper = (CommentWrapper) dataObject;

        Context context = parent.getContext();
        if (timeFormatter == null) {
            timeFormatter = new RelativeTimeFormatter2(context);
        }

        View itemView;
        CommentViewHolder viewHolder;

        // instanceof is false for null, so this single check also drops untagged views.
        if (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof CommentViewHolder))) {
            convertView = null;
        }

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflateItemView(inflater);
            viewHolder = this.createViewHolder(itemView);

            findViews(itemView, viewHolder);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (CommentViewHolder) itemView.getTag();
        }

        bindClickListeners(viewHolder, position, clickListener, longClickListener);

        bindComment(viewHolder, position, wrapper, context, options);
        // The style comes from getPresenter(); bindStyles substitutes DefaultCommentStyle when it
        // is null.
        bindStyles(getPresenter(), itemView, wrapper, context);

        return itemView;
    }

    protected View inflateItemView(LayoutInflater inflater) {
        return inflater.inflate(AppResources.layout.comment_system_list_item_v4, null);
    }

    /**
     * Loads the image only when the avatar's comment_wrapper tag is not this wrapper.
     * updateHighlight sets that tag after loadAvatar in bindComment, so rebinding the same wrapper
     * to the same row skips the reload. A null URL always clears the image.
     */
    protected void loadAvatar(String avatarUrl, CommentViewHolder viewHolder, int position, CommentWrapper wrapper, Context context) {
        Object tag = viewHolder.avatarView.getTag(AppResources.id.comment_wrapper);
        if (avatarUrl != null) {
            if (tag != wrapper) {
                viewHolder.avatarView.setImageURI(Uri.parse(avatarUrl));
            }
        }
        else {
            viewHolder.avatarView.setImageURI((Uri) null);
        }
    }

    /**
     * Precedence is selected background first, then the highlight background, then the normal one.
     */
    protected void applyBackground(CommentItem commentStyle, CommentViewHolder viewHolder, CommentWrapper wrapper) {
        if (isSelected(wrapper.getComment().getId())) {
            viewHolder.dataView.setBackgroundResource(commentStyle.getSelectedBackground());
        }
        else if(wrapper.shouldHighlight()) {
                viewHolder.dataView.setBackgroundResource(commentStyle.getHighlightBackground());
        }
        else {
            viewHolder.dataView.setBackgroundResource(commentStyle.getBackground());
        }
    }

    /**
     * Also applies the row background. In the highlight case the like count gets the highlight
     * meta color; otherwise bindPoints styles it.
     */
    protected void applyTextColors(CommentItem commentStyle, View itemView, CommentWrapper wrapper, Context context) {
        CommentViewHolder viewHolder = (CommentViewHolder) itemView.getTag();
        applyBackground(commentStyle, viewHolder, wrapper);

        if (wrapper.shouldHighlight()) {
            int contentColor = context.getResources().getColor(commentStyle.getHighlightTextColor());
            int userNameColor = context.getResources().getColor(commentStyle.getHighlightUserNameColor());
            int metaColor = context.getResources().getColor(commentStyle.getHighlightMetaColor());

            viewHolder.userNameView.setTextColor(userNameColor);
            viewHolder.metaView.setTextColor(metaColor);
            viewHolder.likeCountView.setTextColor(metaColor);
        }
        else {
            int userNameColor = context.getResources().getColor(commentStyle.getTextColor());
            viewHolder.userNameView.setTextColor(userNameColor);

            int metaColor = context.getResources().getColor(AppResources.color.cs_meta_text_color);
            viewHolder.metaView.setTextColor(metaColor);

            bindPoints(context, viewHolder.likeCountView, wrapper);
        }
    }

    /**
     * Applies the style-dependent colors and backgrounds; the row must already carry its
     * CommentViewHolder tag. The avatar background is set only for a non-zero color resource, so a
     * zero leaves whatever the recycled view already had.
     */
    public void bindStyles(CommentItem commentStyle, View itemView, CommentWrapper wrapper, Context context) {
        if (commentStyle == null) {
            commentStyle = new DefaultCommentStyle();
        }

        CommentViewHolder viewHolder = (CommentViewHolder) itemView.getTag();

        applyTextColors(commentStyle, itemView, wrapper, context);
        applyHighlightTextColor(commentStyle, itemView, wrapper, context);

        Resources res = context.getResources();
        int separatorColor = res.getColor(commentStyle.getBorderColor());
        viewHolder.commentBorderView.setBackgroundColor(separatorColor);

        // The load-more strip uses the normal background even when the row is highlighted.
        int backgroundResId = commentStyle.getBackground();
        viewHolder.loadMoreContainer.setBackgroundResource(backgroundResId);

        if (commentStyle.getAvatarBackgroundColor() != 0) {
            int avatarBgColor = res.getColor(commentStyle.getAvatarBackgroundColor());
            viewHolder.avatarView.setBackgroundColor(avatarBgColor);
        }

        int commentLabelColor = res.getColor(commentStyle.getCommentLabelColor());
        viewHolder.commentLabelView.setTextColor(commentLabelColor);
    }

    protected void applyHighlightTextColor(CommentItem commentStyle, View itemView, CommentWrapper wrapper, Context context) {
        CommentViewHolder viewHolder = (CommentViewHolder) itemView.getTag();

        if (wrapper.shouldHighlight()) {
            int contentColor = context.getResources().getColor(commentStyle.getHighlightTextColor());
            viewHolder.contentView.setTextColor(contentColor);
        }
        else {
            int contentColor = context.getResources().getColor(commentStyle.getTextColor());
            viewHolder.contentView.setTextColor(contentColor);
        }
    }

    /**
     * Stores the position on the holder and as a boxed Integer tag on every clickable view.
     * CommentClickListener and CommentLongClickListener cast that tag back to find the wrapper, so
     * a recycled row must be retagged on every bind.
     */
    protected void bindClickListeners(CommentViewHolder viewHolder, int position, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        viewHolder.position = position;

        viewHolder.dataView.setTag(position);
        viewHolder.contentView.setTag(position);
        viewHolder.likeButton.setTag(position);
        viewHolder.dislikeButton.setTag(position);
        viewHolder.moreButton.setTag(position);
        viewHolder.replyButton.setTag(position);
        viewHolder.loadMoreContainer.setTag(position);

        viewHolder.likeButton.setOnClickListener(clickListener);
        viewHolder.dislikeButton.setOnClickListener(clickListener);
        viewHolder.moreButton.setOnClickListener(clickListener);
        viewHolder.replyButton.setOnClickListener(clickListener);
        viewHolder.loadMoreContainer.setOnClickListener(clickListener);

        // Long press is wired only when the more button is hidden, so the action menu stays
        // reachable through one of the two.
        if (!this.getRenderConfig().showMoreButton) {
            viewHolder.dataView.setOnLongClickListener(longClickListener);
            viewHolder.contentView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Lays out and fills one row: indentation, avatar size, collapse state, the load-more strip
     * and border, name and avatar, the OP label, content, votes and meta. The last steps keep
     * their order because loadAvatar compares against the wrapper tag that updateHighlight then
     * replaces.
     */
    protected void bindComment(CommentViewHolder viewHolder, int position, CommentWrapper wrapper, Context context, CommentBindingOptions options) {
        //indentation
        int indentationStep = context.getResources().getDimensionPixelSize(AppResources.dimen.comment_indentation_v4);
        ViewGroup.LayoutParams indentationParams = viewHolder.indentationView.getLayoutParams();
        // The width grows by one step per level below the top: level 1 gives 0, and level 3 with a
        // 16 px step gives 32 px.
        indentationParams.width = (wrapper.getLevel() - 1) * indentationStep;

        //avatar size
        int avatarSize;
        // Top-level comments and replies take their size from two separate dimension resources in
        // the render config.
        if (wrapper.isTopLevel()) {
            avatarSize = context.getResources().getDimensionPixelSize(this.getRenderConfig().avatarSize);
        }
        else {
            avatarSize = context.getResources().getDimensionPixelSize(this.getRenderConfig().sublevelAvatarSize);
        }

        ViewGroup.LayoutParams avatarParams = viewHolder.avatarView.getLayoutParams();
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;

        //visibility
        if (wrapper.isCollapsed()) {
            viewHolder.dataView.setVisibility(View.GONE);
        }
        else {
            viewHolder.dataView.setVisibility(View.VISIBLE);
        }

        //load more container
        viewHolder.loadMoreContainer.setVisibility(View.GONE);
        CommentListItem parentItem;
        boolean isTopLevel = true;
        // A row with a parent item counts as a reply and gets no border. The strip was reset to
        // hidden just before, so a recycled row never keeps one from an earlier comment.
        if ((parentItem = this.findParentItem(position)) != null) {

            //show "load more" on the last loaded reply while the parent has more replies
            Comment parentComment = parentItem.getComment();
            List<Comment> childComment = parentComment.getChildComments();
            // getFavorite() is used here as the flag that decides the strip; null counts as false.
            Boolean hasNext = parentComment.getFavorite();

            if ((childComment != null && childComment.size() > 0) && wrapper.isLastItem()) {
                if (hasNext != null && hasNext) {
                    viewHolder.loadMoreContainer.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    viewHolder.throbberView.setVisibility(View.GONE);

                    // The parent item's id is recorded on the wrapper only when the strip is
                    // offered.
                    wrapper.setParentId(parentItem.getId());
                }
            }

            isTopLevel = false;
        }

        //border
        viewHolder.commentBorderView.setVisibility(DisplayUtils2.toVisibility(isTopLevel));

        // Every bind consumes the pending expand flag by clearing it.
        if (wrapper.isPendingActionExpandChange()) {
            wrapper.resetPendingActionExpandChange();
        }

        // This runs after the strip block and overrides its choice between text and throbber, so a
        // row that is still loading keeps its throbber when rebound. The strip's own visibility is
        // not changed here.
        if (wrapper.isLoadingSublevel()) {
            viewHolder.loadMoreText.setVisibility(View.GONE);
            viewHolder.throbberView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.loadMoreText.setVisibility(View.VISIBLE);
            viewHolder.throbberView.setVisibility(View.GONE);
        }

        String avatarUrl;
        // For anonymous comments, the author sees a distinct display name, every viewer sees the
        // shared anonymous avatar, and the name and avatar stop taking clicks.
        if (wrapper.isAnonymous()) {
            if (CommentWrapper.isCommentCreator(wrapper.getComment(), CommentDatabase.getInstance().getAccountId())) {
                viewHolder.userNameView.setText(AppResources.string.my_anonymous_comment_display_name);
            }
            else {
                viewHolder.userNameView.setText(AppResources.string.anonymous_comment_display_name);
            }

            avatarUrl = CommentDatabase.getInstance().getAnonymousAvatarUrl();
            viewHolder.userNameView.setOnClickListener(null);
            viewHolder.avatarView.setOnClickListener(null);
        }
        else {
            // The same user name goes into the text and into the username tag that
            // CommentClickListener reads on a tap.
            String userName = wrapper.getUserName(context);
            viewHolder.userNameView.setText(userName);
            viewHolder.userNameView.setTag(AppResources.id.username, userName);
            avatarUrl = wrapper.getAvatarUrl();
            viewHolder.userNameView.setOnClickListener(clickListener);

            viewHolder.avatarView.setTag(AppResources.id.username, userName);
            viewHolder.avatarView.setOnClickListener(clickListener);
        }

        // The label shows only when it is exactly "OP" and the database enables OP labels;
        // otherwise bindText receives false.
        boolean isOp = wrapper.getCommentLabel() != null && wrapper.getCommentLabel().equals("OP");
        applyOpLabel(context, wrapper, viewHolder, isOp && CommentDatabase.getInstance().isOpLabelEnabled());

        bindContent(viewHolder, position, wrapper, context);

        // This must run before updateHighlight, which overwrites the avatar's wrapper tag that
        // loadAvatar compares against.
        loadAvatar(avatarUrl, viewHolder, position, wrapper, context);

        // isUserInput false marks a bind from data, as opposed to the vote taps in
        // CommentClickListener, which pass true.
        bindVoteState(context, viewHolder, wrapper, false);
        bindCustomMeta(context, viewHolder, wrapper);
        updateHighlight(viewHolder, wrapper);
    }

    /**
     * When the wrapper asks for highlighting, this starts it and cancels any highlight runnable
     * still queued on the row's data view. In every case it tags the avatar with this wrapper for
     * the next loadAvatar check.
     */
    protected void updateHighlight(CommentViewHolder viewHolder, CommentWrapper wrapper) {
        final View itemView = viewHolder.dataView;
        if (wrapper.shouldHighlight()) {
            wrapper.startHighlight();

            if (viewHolder.highlightRunnable != null) {
                itemView.removeCallbacks(viewHolder.highlightRunnable);
                viewHolder.highlightRunnable = null;
            }
        }

        viewHolder.avatarView.setTag(AppResources.id.comment_wrapper, wrapper);
    }

    protected void applyOpLabel(Context context, CommentWrapper wrapper, CommentViewHolder viewHolder, boolean show) {
        bindText(context, viewHolder.commentLabelView, "OP", show);
    }

    protected String getCommentHtml(CommentWrapper wrapper) {
        // Rich text is used when available; either value is converted with toString().
        return wrapper.isRichtextAvailable() ? wrapper.getHtmlRichtext().toString() : wrapper.getHtmlContent().toString();
    }

    /**
     * Builds the content text in two passes. Mentions are linked first, while the builder still
     * matches the original string. Then the [url] tags are replaced, which shortens the text;
     * SpannableStringBuilder shifts the earlier spans when text before them is replaced.
     */
    protected void bindContent(CommentViewHolder viewHolder, int position, CommentWrapper wrapper, Context context) {
        String contentString = getCommentHtml(wrapper);
        if (contentString == null) {
            if (viewHolder.contentView != null) viewHolder.contentView.setVisibility(View.GONE);
        }
        else {
            if (viewHolder.contentView != null) viewHolder.contentView.setVisibility(View.VISIBLE);

            SpannableStringBuilder spa = new SpannableStringBuilder(contentString);

            if (CommentDatabase.getInstance().isMentionEnabled()) {
                //linkify mention
                Matcher matcher = mentionPattern.matcher(contentString);
                while (matcher.find()) {
                    String mention = matcher.group();
                    // Offsets from the original string are valid in the builder here because
                    // nothing has been replaced yet.
                    this.linkifyMention(spa, matcher.start(), matcher.end(), mention, wrapper);
                }
            }

            if (wrapper.isUrl()) {
                Matcher urlMatcher = urlPattern.matcher(contentString);
                // Counts the characters dropped by earlier replacements, and each original match
                // is shifted left by that count. Example: in "[url]a.com[/url] [url]b.org[/url]"
                // the first pair at 0..16 becomes "a.com", removing 11, so the second match at
                // 17..33 is applied at 6..22.
                int removed = 0;
                while (urlMatcher.find()) {
                    String urlMatch = urlMatcher.group();
                    int lengthBefore = spa.length();
                    this.linkifyUrl(spa, urlMatcher.start() - removed, urlMatcher.end() - removed, urlMatch, wrapper);
                    removed += lengthBefore - spa.length();
                }

            }

            if (viewHolder.contentView != null) {
                viewHolder.contentView.setText(spa);
                // All rows share one movement method, and setUrl overwrites its url on every bind,
                // so touch events carry the URL of the most recently bound row.
                viewHolder.contentView.setMovementMethod(getMovementMethod(wrapper.getUrl()));
            }
        }
    }

    protected MovementMethod getMovementMethod(String url) {
        return CommentLinkMovementMethod.getInstance().setUrl(url);
    }

    protected void linkifyUrl(SpannableStringBuilder spa, int start, int end, String urlMatch, CommentWrapper wrapper) {
        // strip the surrounding [url] and [/url] tags
        String url = urlMatch.substring(5, urlMatch.length() - 6);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF0099FF);

        spa.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CommentBrowserSpan urlSpan = new CommentBrowserSpan(url);

        // Both spans are set on the tagged range before the tags are replaced by the bare URL.
        spa.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spa.replace(start, end, url);
    }

    protected void linkifyMention(SpannableStringBuilder spa, int start, int end, String mention, CommentWrapper wrapper) {
        // Only mentions that resolve to a non-empty account id are colored and made clickable; the
        // rest stay plain text.
        String accountId = wrapper.getMentionedAccountId(mention);
        if (!TextUtils.isEmpty(accountId)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF0099FF);
            spa.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            MentionSpan mentionSpan = new MentionSpan(mention, accountId, mentionCallback);
            spa.setSpan(mentionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void onViewRecycled(View convertView) {

    }

    /**
     * Subclasses can override this to supply a holder subclass; findViews fills the holder
     * afterwards.
     */
    protected CommentViewHolder createViewHolder(View itemView) {
        return new CommentViewHolder();
    }

    /**
     * Looks up the row's views once per inflation; the throbber is searched inside the load-more
     * container. Button visibility is read from the render config here, so it is fixed when the
     * row is created, and a later config change only affects rows inflated afterwards.
     */
    protected void findViews(View view, CommentViewHolder viewHolder) {
        viewHolder.dataView = view.findViewById(AppResources.id.dataView);
        viewHolder.indentationView = view.findViewById(AppResources.id.indentation);
        viewHolder.avatarView = (SimpleDraweeView) view.findViewById(AppResources.id.avatar);
        viewHolder.userNameView = (TextView) view.findViewById(AppResources.id.userName);
        viewHolder.commentLabelView = (TextView) view.findViewById(AppResources.id.commentLabel);
        viewHolder.likeCountView = (TextView) view.findViewById(AppResources.id.likeCount);
        viewHolder.customMetaView = (TextView) view.findViewById(AppResources.id.customMeta);
        viewHolder.metaView = (TextView) view.findViewById(AppResources.id.meta);
        viewHolder.contentView = (TextView) view.findViewById(AppResources.id.content);
        viewHolder.likeButton = (HighlightableImageButton) view.findViewById(AppResources.id.likeBtn);
        viewHolder.dislikeButton = (HighlightableImageButton) view.findViewById(AppResources.id.dislikeBtn);
        viewHolder.moreButton = (ImageButton) view.findViewById(AppResources.id.moreBtn);
        viewHolder.replyButton = (TextView) view.findViewById(AppResources.id.replyBtnV4);
        viewHolder.loadMoreContainer = view.findViewById(AppResources.id.loadMoreContainer);
        viewHolder.loadMoreText = view.findViewById(AppResources.id.loadMoreTxt);
        viewHolder.throbberView = (ProgressBar) viewHolder.loadMoreContainer.findViewById(AppResources.id.throbber);
        viewHolder.commentBorderView = view.findViewById(AppResources.id.commentBorder);
        viewHolder.rightContainer = (LinearLayout) view.findViewById(AppResources.id.rightContainer);

        viewHolder.likeButton.setVisibility(this.getRenderConfig().showLikeButton ? View.VISIBLE : View.GONE);
        viewHolder.dislikeButton.setVisibility(this.getRenderConfig().showDislikeButton ? View.VISIBLE : View.GONE);
        viewHolder.moreButton.setVisibility(this.getRenderConfig().showMoreButton ? View.VISIBLE : View.GONE);
        viewHolder.replyButton.setVisibility(this.getRenderConfig().showReplyButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the wrapper as loading and shows the throbber at once, so bindComment keeps the
     * throbber if the row is rebound. The load event is posted under the wrapper's URL only when
     * the wrapper has a parent comment id.
     */
    public void loadSublevel(View view, CommentWrapper wrapper) {
        wrapper.setLoadingSublevel(true);

        CommentViewHolder viewHolder = this.findViewHolder(view);
        viewHolder.loadMoreText.setVisibility(View.GONE);
        viewHolder.throbberView.setVisibility(View.VISIBLE);

        if (wrapper.getParentCommentId() != null) {
            EventBus2.post(wrapper.getUrl(), new SublevelLoadMoreEvent(wrapper.getCommentId(), wrapper.getParentCommentId(), wrapper.getCommentId()));
        }
    }

    protected void bindVoteState(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper, boolean isUserInput) {
        applyVoteButtons(context, viewHolder, wrapper.getLikeStatus(), isUserInput);
        // && binds tighter than ||, so the count hides when there is no vote and no positive
        // count, or when both vote buttons are off. Status 1 with count 0 shows the count; status
        // 0 with count 0 hides it.
        if (wrapper.getLikeStatus() == 0 && wrapper.getLikeCount() <= 0 || !getRenderConfig().hasVoteButtons()) {
            viewHolder.likeCountView.setVisibility(View.GONE);
        }
        else {
            viewHolder.likeCountView.setVisibility(View.VISIBLE);
            bindPoints(context, viewHolder.likeCountView, wrapper);
        }

        bindTimeText(context, viewHolder, wrapper);

    }

    protected void bindTimeText(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // A tab separates the time from the like count whenever the vote state or a positive count
        // gives the count something to show.
        if (wrapper.getLikeStatus() != 0 || wrapper.getLikeCount() > 0) {
            sb.append("\t");
        }

        if (getRenderConfig().showTime) sb.append(wrapper.getTimeText(timeFormatter));

        viewHolder.metaView.setText(sb);
    }

    protected void bindCustomMeta(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper) {
        if (!TextUtils.isEmpty(getRenderConfig().customMetaKey)) {
            String customMetaText = "";

            // Only the numeric types produce text. With a value of 3.7, type "double" shows "3.7"
            // and "int" shows "3", because intValue truncates. A missing value shows "0" when
            // showEmptyMeta is set; any other type leaves the text empty.
            if (TextUtils.equals(getRenderConfig().customMetaType, "double") || TextUtils.equals(getRenderConfig().customMetaType, "int")) {
                Double dataDouble = wrapper.getSuppDataDouble(getRenderConfig().customMetaKey);
                if (dataDouble == null) {
                    if (getRenderConfig().showEmptyMeta) customMetaText = "0";
                }
                else {
                    if (TextUtils.equals(getRenderConfig().customMetaType, "double")) customMetaText = dataDouble+"";
                    else if (TextUtils.equals(getRenderConfig().customMetaType, "int")) customMetaText = dataDouble.intValue()+"";
                }
            }

            // Empty text hides the view unless showEmptyMeta is set, in which case the view stays
            // visible with empty text.
            if (TextUtils.isEmpty(customMetaText) && !getRenderConfig().showEmptyMeta) {
                viewHolder.customMetaView.setText("");
                viewHolder.customMetaView.setVisibility(View.GONE);
            }
            else {
                viewHolder.customMetaView.setText(customMetaText+"");
                viewHolder.customMetaView.setVisibility(View.VISIBLE);

                // The icon is placed at the start only for a positive resource id.
                if (getRenderConfig().customMetaIcon > 0) {
                    viewHolder.customMetaView.setCompoundDrawablesWithIntrinsicBounds(getRenderConfig().customMetaIcon, 0, 0, 0);
                }
            }
        }
    }

    /**
     * A status of 1 highlights like, -1 highlights dislike, and any other value clears both.
     */
    protected void applyVoteButtons(Context context, CommentViewHolder viewHolder, int likeStatus, boolean isUserInput) {
        boolean dislikedSelected = false;
        boolean likedSelected = false;

        if (likeStatus == 1) {
            likedSelected = true;
        }
        else if (likeStatus == -1) {
            dislikedSelected = true;
        }

        viewHolder.likeButton.setHighlighted(likedSelected);
        viewHolder.dislikeButton.setHighlighted(dislikedSelected);
    }

    /**
     * Climbs the parent chain from a tapped child to the row view that getView tagged with the
     * holder; returns null if no ancestor carries one.
     */
    protected CommentViewHolder findViewHolder(View view) {
        while (!(view.getTag() instanceof CommentViewHolder)) {
            view = (View) view.getParent();
            if (view == null) {
                break;
            }
        }

        if (view != null) {
            return (CommentViewHolder) view.getTag();
        }

        return null;
    }

    /**
     * Creates a default config lazily; after setRenderConfig(null), the next call builds a fresh
     * default.
     */
    public CommentRenderConfig getRenderConfig() {
        if (renderConfig == null) {
            renderConfig = new CommentRenderConfig();
        }
        return renderConfig;
    }

    public void setRenderConfig(CommentRenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    /**
     * Option bag read during inflation and binding; its setters return this so calls can be
     * chained.
     */
    public static class CommentRenderConfig {

        public boolean showTime = true;
        public boolean showLikeButton = true;
        public boolean showDislikeButton = true;
        public boolean showMoreButton = true;
        public boolean showReplyButton = true;

        public int customMetaIcon = 0;
        public String customMetaKey = null;
        public String customMetaType = null;
        public boolean showEmptyMeta = true;

        public int avatarSize = AppResources.dimen.avatar_size;
        public int sublevelAvatarSize = AppResources.dimen.sublevel_avatar_size;
        public float avatarRadius = 0.0f;

        public CommentRenderConfig setShowLikeButton(boolean show) {
            this.showLikeButton = show;
            return this;
        }

        public CommentRenderConfig setShowDislikeButton(boolean show) {
            this.showDislikeButton = show;
            return this;
        }

        public CommentRenderConfig setShowTime(boolean show) {
            this.showTime = show;
            return this;
        }

        public CommentRenderConfig setShowMoreButton(boolean show) {
            this.showMoreButton = show;
            return this;
        }

        /**
         * The like count is shown only when at least one vote button is enabled.
         */
        public boolean hasVoteButtons() {
            return showLikeButton || showDislikeButton;
        }

        public CommentRenderConfig setAvatarSize(int avatarSize) {
            this.avatarSize = avatarSize;
            return this;
        }

        public CommentRenderConfig setSublevelAvatarSize(int avatarSize) {
            this.sublevelAvatarSize = avatarSize;
            return this;
        }

        public CommentRenderConfig setAvatarRadius(float radius) {
            this.avatarRadius = radius;
            return this;
        }

        /**
         * Scale handed in by the list owner (the coins a comment needs), and the media options of
         * embedded images.
         */
        public float scale = 0.0f;
        public boolean fullWidth = false;
        public boolean showCaption = true;
        /** Drawable resource ids; -1 keeps the image view's own. */
        public int placeholderRes = -1;
        public int errorRes = -1;

        public CommentRenderConfig setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public CommentRenderConfig setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public CommentRenderConfig setShowCaption(boolean showCaption) {
            this.showCaption = showCaption;
            return this;
        }

        public CommentRenderConfig setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public CommentRenderConfig setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }
    }

    /**
     * There is one holder per inflated row, kept as the row view's tag. position is rewritten on
     * every bind and is the value the click listeners report.
     */
    public static class CommentViewHolder {

        public int position;

        public View dataView;
        public View indentationView;
        public SimpleDraweeView avatarView;
        public TextView userNameView;
        public TextView commentLabelView;
        public TextView likeCountView;
        public TextView metaView;
        public TextView contentView;
        public TextView customMetaView;
        public TextView replyButton;

        public HighlightableImageButton likeButton;
        public HighlightableImageButton dislikeButton;

        public ImageButton moreButton;

        public View commentBorderView;
        public View loadMoreContainer;
        public View loadMoreText;
        public ProgressBar throbberView;

        public Runnable highlightRunnable;

        /**
         * Child views are cached by a long id, and the entries survive rebinding of the row.
         */
        private final LongSparseArray<View> viewCache = new LongSparseArray<View>();
        public LinearLayout rightContainer;

        public void setChildView(long id, View view) {
            viewCache.put(id, view);
        }

        public View getChildView(long id) {
            return viewCache.get(id);
        }
    }

    /**
     * A clickable mention. Its color comes from the ForegroundColorSpan set beside it, and a tap
     * goes to the callback if one was given.
     */
    public static class MentionSpan extends ClickableSpan {

        public static interface MentionClickCallback {
            void onMentionClicked(String mention, String accountId);
        }

        private MentionClickCallback callback;

        private String mention;
        private String accountId;

        public MentionSpan(String mention, String accountId, MentionClickCallback callback) {
            this.callback = callback;
            this.mention = mention;
            this.accountId = accountId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //disable colorful underline
        }

        @Override
        public void onClick(View widget) {
            if (callback != null) {
                callback.onMentionClicked(mention, accountId);
            }
        }
    }

    /**
     * A clickable [url] link; a tap posts a browser request that uses the link itself as the key.
     */
    public static class CommentBrowserSpan extends ClickableSpan {

        private String commentUrl;

        public CommentBrowserSpan(String url) {
            this.commentUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //disable colorful underline
        }

        @Override
        public void onClick(View widget) {
            EventBus2.post(commentUrl, new RequestCommentBrowserEvent(commentUrl));
        }
    }

    /**
     * One shared instance serves every content view. It posts a throttled CommentTextTouchEvent
     * under the url of the last bound row, then lets LinkMovementMethod handle the touch.
     */
    public static class CommentLinkMovementMethod extends LinkMovementMethod {

        private static CommentLinkMovementMethod instance;
        /**
         * A single event object is reused for every post.
         */
        private static CommentTextTouchEvent touchEvent;
        private String url;
        /**
         * Throttle timestamp; it is shared by all rows because the instance is shared.
         */
        private long lastTouchTime = 0;

        public static CommentLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new CommentLinkMovementMethod();
            }
            return instance;
        }

        public CommentLinkMovementMethod setUrl(String url) {
            this.url = url;

            return this;
        }

        private static CommentTextTouchEvent getTouchEvent() {
            if (touchEvent == null) {
                touchEvent = new CommentTextTouchEvent();
            }

            return touchEvent;
        }

        public CommentLinkMovementMethod() {

        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {

            // post at most one touch event per second
            if (Clock.elapsedSince(lastTouchTime) > DateUtils.SECOND_IN_MILLIS) {
                lastTouchTime = Clock.now();
                EventBus2.post(this.url, getTouchEvent());
            }

            // Always defers to LinkMovementMethod, so span clicks work whether or not an event was
            // posted.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
