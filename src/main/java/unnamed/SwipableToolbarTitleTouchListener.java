/*
 * Touch listener that passes each touch, together with a toolbar, the title's bounds and a post,
 * to the activity's static onTitleTouch. The return value of onTitleTouch decides whether the
 * touch is consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;

public final class SwipableToolbarTitleTouchListener implements View.OnTouchListener {
    private final Toolbar toolbar;
    /**
     * The Rect is kept by reference, so changes the caller makes to it later are seen by
     * onTitleTouch.
     */
    private final Rect titleBounds;
    private final PostDetail post;

    private SwipableToolbarTitleTouchListener(Toolbar toolbar, Rect rect, PostDetail post) {
        this.toolbar = toolbar;
        this.titleBounds = rect;
        this.post = post;
    }

    public static View.OnTouchListener create(Toolbar toolbar, Rect rect, PostDetail post) {
        return new SwipableToolbarTitleTouchListener(toolbar, rect, post);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return SwipableCommentListActivity.onTitleTouch(this.toolbar, this.titleBounds, this.post, view, motionEvent);
    }
}
