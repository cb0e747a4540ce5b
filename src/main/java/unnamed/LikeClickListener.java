/*
 * Click handler for a post's comment and like views. A tap on the comment area asks for a scroll
 * to the comments, and a tap on either like checkbox posts a like or unlike event keyed by post
 * id. A check also plays a SmallBang burst over the activity's content view, which BangListener
 * removes when the animation ends. Nothing is posted until setPost supplies a post.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lordelio.android.chat.otto.post.RequestScrollToCommentEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;

import java.lang.ref.WeakReference;

import xyz.hanks.library.SmallBang;

public class LikeClickListener implements View.OnClickListener {

    private WeakReference<Activity> activityRef;

    private PostDetail post;
    SmallBang bang;
    private ViewGroup.LayoutParams bangParams;

    public LikeClickListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_wrapper:
                if (post != null) {
                    EventBus2.post(post.getCaptionRaw(), new RequestScrollToCommentEvent());
                }
                break;
            case R.id.btn_like:
            case R.id.chkHighFive:
                CheckBox checkBox = (CheckBox)view;
                final boolean isChecked = checkBox.isChecked();

                // The activity is held weakly, so the click is dropped if it has been collected or
                // if no post is bound.
                if (post == null || activityRef.get() == null) {
                    return;
                }

                // isChecked is the state after the click toggled the box, so checked means like
                // and unchecked means unlike.
                if (isChecked) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        final ViewGroup contentView = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
                        // The bang view, its params and its end listener are created once and
                        // reused for later likes; the listener keeps the content view found on
                        // that first like.
                        if (bang == null) {
                            bang = new SmallBang(activityRef.get());
                            bangParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            bang.setmListener(new BangListener(this, contentView));
                        }
                        // Removing first keeps addView from throwing when an earlier burst has not
                        // ended and the view still has a parent.
                        contentView.removeView(bang);
                        contentView.addView(bang, bangParams);

                        bang.bang(checkBox);
                    }

                    // The like event is posted on every API level; only the animation depends on
                    // the version check.
                    EventBus2.post(post.getPostId(), new LikePostClickEvent(post.getPostId(), true, true, -1));
                } else {
                    // unlike
                    EventBus2.post(post.getPostId(), new LikePostClickEvent(post.getPostId(), false, true, -1));
                }
                break;
        }
    }

    public void setPost(PostDetail post) {
        this.post = post;
    }

    public PostDetail getPost() {
        return this.post;
    }

}
