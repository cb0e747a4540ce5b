/*
 * Groups resource ids into nested classes by kind, so a caller writes AppResources.id.likeBtn or
 * AppResources.string.upvote instead of naming R. Two naming styles sit side by side: IdRes,
 * Layout and Styleable next to the lower-case id, layout, string and the other kinds. A name that
 * appears in two of these classes reads the same R field, so both names give the same value. Each
 * field is static final and set from R, so nothing here changes at run time. If a resource is
 * renamed or removed in R, the build fails in this file rather than at each caller.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class AppResources {

    /**
     * Sixteen view ids. Six of them (btn_remove_image, image, image_container,
     * input_container_hits_box, markAsSecertCheckbox, markAsSecertLabel) also appear in id below
     * with the same R value, so code using either class finds the same view.
     */
    public static final class IdRes {
        public static final int addMediaFromAlbum = R.id.addMediaFromAlbum;
        public static final int addMediaFromCapture = R.id.addMediaFromCapture;
        public static final int addMediaFromChooser = R.id.addMediaFromChooser;
        /**
         * addMediaFromChooser and addMediaFromChooserAlias are separate R entries, so a lookup by
         * one does not find a view declared with the other.
         */
        public static final int addMediaFromChooserAlias = R.id.addMediaFromChooserAlias;
        public static final int anonymous_container = R.id.anonymous_container;
        public static final int btn_remove_image = R.id.btn_remove_image;
        public static final int image = R.id.image;
        public static final int image_container = R.id.image_container;
        public static final int inline_action_bar = R.id.inline_action_bar;
        public static final int inline_anonymous_container = R.id.inline_anonymous_container;
        public static final int inline_input_submit = R.id.inline_input_submit;
        public static final int input_container_hits_box = R.id.input_container_hits_box;
        public static final int input_focus_holder = R.id.input_focus_holder;
        public static final int input_overlay_dismiss = R.id.input_overlay_dismiss;
        public static final int markAsSecertCheckbox = R.id.markAsSecertCheckbox;
        public static final int markAsSecertLabel = R.id.markAsSecertLabel;
    }

    /**
     * A single layout id, kept apart from the lower-case layout class further down, which does not
     * list it.
     */
    public static final class Layout {
        public static final int inline_composer_editor = R.layout.inline_composer_editor;
    }

    /**
     * ComposerView is the attribute array passed to obtainStyledAttributes. Each ComposerView_
     * constant is a position in the TypedArray that call returns, and it is meaningful only with
     * that array.
     */
    public static final class Styleable {
        public static final int[] ComposerView = R.styleable.ComposerView;
        public static final int ComposerView_lazyInflatable = R.styleable.ComposerView_lazyInflatable;
        public static final int ComposerView_overriddingLayout = R.styleable.ComposerView_overriddingLayout;
    }

    /**
     * Unlike the Styleable indices, this is the attribute's own resource id, not a position in an
     * array.
     */
    public static final class attr {
        public static final int state_highlighted = R.attr.state_highlighted;
    }

    /**
     * Each value is a colour resource id, not an ARGB colour; it has to be resolved through the
     * resources, for example with getColor, before it can be drawn.
     */
    public static final class color {
        public static final int cs_meta_text_color = R.color.cs_meta_text_color;
        /**
         * The three like_ colours are distinct resource ids, each resolved separately.
         */
        public static final int like_negative_text_color = R.color.like_negative_text_color;
        public static final int like_positive_text_color = R.color.like_positive_text_color;
        public static final int like_zero_text_color = R.color.like_zero_text_color;
    }

    /**
     * These are dimension resource ids. Pixel sizes come from resolving them against the current
     * display density, for example with getDimensionPixelSize, so the same id gives different
     * pixel values on different screens.
     */
    public static final class dimen {
        public static final int avatar_size = R.dimen.avatar_size;
        public static final int comment_indentation_v4 = R.dimen.comment_indentation_v4;
        public static final int sublevel_avatar_size = R.dimen.sublevel_avatar_size;
    }

    public static final class drawable {
        public static final int ic_play_gif = R.drawable.ic_play_gif;
    }

    /**
     * The largest group, with 47 view ids. findViewById with one of these returns only a view
     * declared with exactly that id in the inflated layout.
     */
    public static final class id {
        public static final int async_image = R.id.async_image;
        public static final int avatar = R.id.avatar;
        public static final int btn_remove_image = R.id.btn_remove_image;
        public static final int commentAddMediaFromCapture = R.id.commentAddMediaFromCapture;
        public static final int commentAddMediaFromChooser = R.id.commentAddMediaFromChooser;
        public static final int commentAddMediaFromGallery = R.id.commentAddMediaFromGallery;
        public static final int commentBorder = R.id.commentBorder;
        public static final int commentEditText = R.id.commentEditText;
        public static final int commentEditTextCharRemaining = R.id.commentEditTextCharRemaining;
        public static final int commentLabel = R.id.commentLabel;
        public static final int comment_inline_composer = R.id.comment_inline_composer;
        public static final int comment_type = R.id.comment_type;
        public static final int comment_wrapper = R.id.comment_wrapper;
        public static final int content = R.id.content;
        public static final int customMeta = R.id.customMeta;
        public static final int dataView = R.id.dataView;
        public static final int dislikeBtn = R.id.dislikeBtn;
        public static final int emptyView = R.id.emptyView;
        public static final int gifView = R.id.gifView;
        public static final int image = R.id.image;
        public static final int image_container = R.id.image_container;
        public static final int image_holder = R.id.image_holder;
        public static final int image_long_click_listener = R.id.image_long_click_listener;
        public static final int indentation = R.id.indentation;
        public static final int input_container_hits_box = R.id.input_container_hits_box;
        public static final int likeBtn = R.id.likeBtn;
        public static final int likeCount = R.id.likeCount;
        public static final int listView = R.id.listView;
        public static final int loadMoreContainer = R.id.loadMoreContainer;
        public static final int loadMoreTxt = R.id.loadMoreTxt;
        public static final int loading = R.id.loading;
        public static final int logged_in_user_avatar_url = R.id.logged_in_user_avatar_url;
        public static final int markAsSecertCheckbox = R.id.markAsSecertCheckbox;
        public static final int markAsSecertLabel = R.id.markAsSecertLabel;
        public static final int media = R.id.media;
        public static final int meta = R.id.meta;
        public static final int moreBtn = R.id.moreBtn;
        public static final int processing = R.id.processing;
        public static final int processingThrobber = R.id.processingThrobber;
        public static final int replyBtnV4 = R.id.replyBtnV4;
        public static final int rightContainer = R.id.rightContainer;
        public static final int secretCommentContainer = R.id.secretCommentContainer;
        public static final int text = R.id.text;
        public static final int throbber = R.id.throbber;
        /**
         * userName and username are separate R entries that differ only in case; each finds only
         * the views declared with that exact spelling.
         */
        public static final int userName = R.id.userName;
        public static final int username = R.id.username;
        public static final int webview = R.id.webview;
    }

    /**
     * Eight layout resource ids, each of which can be inflated into a view tree.
     */
    public static final class layout {
        public static final int comment_action_list_item = R.layout.comment_action_list_item;
        public static final int comment_input = R.layout.comment_input;
        public static final int comment_system_add_fragment = R.layout.comment_system_add_fragment;
        public static final int comment_system_iab_fragment = R.layout.comment_system_iab_fragment;
        public static final int comment_system_list_fragment = R.layout.comment_system_list_fragment;
        public static final int comment_system_list_item_image_v4 = R.layout.comment_system_list_item_image_v4;
        public static final int comment_system_list_item_v4 = R.layout.comment_system_list_item_v4;
        public static final int post_list_pending = R.layout.post_list_pending;
    }

    /**
     * String resource ids. The text comes from resolving the id for the current locale, so the
     * same id can give different text on devices with different language settings.
     */
    public static final class string {
        public static final int action_cancel = R.string.action_cancel;
        public static final int action_delete = R.string.action_delete;
        public static final int action_hide_comment = R.string.action_hide_comment;
        public static final int action_hide_comment_message = R.string.action_hide_comment_message;
        public static final int anonymous = R.string.anonymous;
        public static final int anonymous_comment_display_name = R.string.anonymous_comment_display_name;
        public static final int anonymous_mention = R.string.anonymous_mention;
        public static final int comment_copied = R.string.comment_copied;
        public static final int comment_deleted = R.string.comment_deleted;
        public static final int comment_edit_text_hint = R.string.comment_edit_text_hint;
        public static final int comment_hidden = R.string.comment_hidden;
        public static final int comment_reported = R.string.comment_reported;
        public static final int comment_shared = R.string.comment_shared;
        public static final int copy_comment_text = R.string.copy_comment_text;
        public static final int delete_message = R.string.delete_message;
        public static final int downvote = R.string.downvote;
        public static final int go_to_profile = R.string.go_to_profile;
        public static final int item_reply = R.string.item_reply;
        public static final int me = R.string.me;
        public static final int my_anonymous_comment_display_name = R.string.my_anonymous_comment_display_name;
        public static final int ok = R.string.ok;
        public static final int points_count = R.string.points_count;
        public static final int report = R.string.report;
        public static final int report_message = R.string.report_message;
        public static final int share_comment = R.string.share_comment;
        public static final int sort_dialog_title = R.string.sort_dialog_title;
        public static final int sort_order_score = R.string.sort_order_score;
        public static final int sort_order_time = R.string.sort_order_time;
        public static final int unvote = R.string.unvote;
        public static final int uploadlib_image_action_camera = R.string.uploadlib_image_action_camera;
        public static final int uploadlib_image_action_gallery = R.string.uploadlib_image_action_gallery;
        public static final int upvote = R.string.upvote;
    }
}
