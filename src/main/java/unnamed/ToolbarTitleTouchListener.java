/*
 * Adapts CommentListActivity.onToolbarTouch to View.OnTouchListener. It binds a toolbar, the
 * title's bounds and a post at creation and forwards them with each touched view and event.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.lordelio.android.chat.component.group.comment.CommentListActivity;

public final class ToolbarTitleTouchListener implements View.OnTouchListener {
    private final Toolbar toolbar;
    private final Rect titleBounds;
    private final PostDetail comment;

    private ToolbarTitleTouchListener(Toolbar toolbar, Rect titleBounds, PostDetail comment) {
        this.toolbar = toolbar;
        this.titleBounds = titleBounds;
        this.comment = comment;
    }

    public static View.OnTouchListener create(Toolbar toolbar, Rect titleBounds, PostDetail comment) {
        return new ToolbarTitleTouchListener(toolbar, titleBounds, comment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The static method's result goes back to Android as the consumed flag, so returning true
        // keeps the view's own touch handling from seeing the event.
        return CommentListActivity.onToolbarTouch(this.toolbar, this.titleBounds, this.comment, view, event);
    }
}
