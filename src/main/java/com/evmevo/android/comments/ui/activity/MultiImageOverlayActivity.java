/*
 * Supplies the overlay base activity with the image of one comment, found by the database id in
 * the intent extra. It looks the id up first among stored comment items and, failing that, among
 * pending items, then wraps the first match. An embedded image is chosen by the comment's type.
 * The result holds at most one image and is empty when nothing matches.
 */
package com.evmevo.android.comments.ui.activity;

import android.os.Bundle;

import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.model.wrapper.EmbedImage;
import com.evmevo.android.lib.widget.media.overlay.MultiImageOverlayBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentDatabase;
import unnamed.MediaSource;

public class MultiImageOverlayActivity extends MultiImageOverlayBaseActivity {
    private static final String TAG = "MultiImageOverlayActivity";
    private static final boolean DEBUG = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<MediaSource> getMediaWrappers() {
        ArrayList<MediaSource> result = new ArrayList<>();
        EmbedImage embedImage = null;

        // A missing extra defaults to 0, and that value is passed to both lookups unchanged.
        final Long dbId = getIntent().getLongExtra("comment_list_item_db_id", 0L);

        // try to get the comment first
        CommentWrapper c = null;
        List<CommentListItem> items = CommentDatabase.getInstance().getCommentListItems(dbId);
        // If several items share the id, only the first is used.
        if (items != null && items.size() > 0) {
            c = new CommentWrapper(items.get(0));
        }

        // try to get the pending item if null
        if (c == null) {
            // Pending items are searched only when no stored comment matched.
            List<PendingCommentListItem> itemsP = CommentDatabase.getInstance().getPendingCommentListItems(dbId);
            if (itemsP != null && itemsP.size() > 0) {
                c = new CommentWrapper(itemsP.get(0));
            }
        }

        if (c != null) {
            // Media comments take the image from their embed meta; user-media comments take their
            // first embedded image; any other type leaves it null, so nothing is added.
            if (c.getType() == CommentConstant.TYPE_MEDIA) {
                embedImage = c.getEmbedMediaMeta().embedImage;
            } else if (c.getType() == CommentConstant.TYPE_USER_MEDIA) {
                embedImage = c.getFirstMediaEmbedImage();
            }

            if (embedImage != null) {
                result.add(embedImage);
            }
        }

        return result;
    }
}
