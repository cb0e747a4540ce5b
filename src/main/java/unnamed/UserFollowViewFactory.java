/*
 * Builds follow rows for the member list. Each call binds a new UserRecommendPresenter to a new or
 * recycled UserPostFollowView, and stores the presenter as the view's tag so the next recycle can
 * detach it. A ViewDetachListener per view detaches the presenter when the view leaves the window.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.Map;
import java.util.WeakHashMap;

import com.lordelio.android.chat.component.user.UserPostFollowView;

public class UserFollowViewFactory implements ListItemRenderer<ProfileModel> {
    private final GroupMemberList list;
    private final String currentUserId;
    private final String sourceId;
    /**
     * Views are weak keys, so this map does not keep recycled views alive. Each view maps to its
     * current listener only.
     */
    private final Map<View, ViewDetachListener> detachListeners = new WeakHashMap<View, ViewDetachListener>();

    public UserFollowViewFactory(GroupMemberList list, String sourceId) {
        this.list = list;
        this.currentUserId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        this.sourceId = sourceId;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, ProfileModel user) {
        UserPostFollowView view;
        UserRecommendPresenter presenter;
        if (convertView == null) {
            view = new UserPostFollowView(parent.getContext());
            // The presenter's flag is true only when a signed-in id exists and equals this user's
            // uid.
            presenter = new UserRecommendPresenter(user, this.currentUserId != null && this.currentUserId.equals(user.getUid()));
        } else {
            view = (UserPostFollowView) convertView;
            // The old presenter is detached before a new one takes over the recycled view.
            if (view.getTag() != null) {
                ((UserRecommendPresenter) view.getTag()).detachView();
            }

            presenter = new UserRecommendPresenter(user, this.currentUserId != null && this.currentUserId.equals(user.getUid()));
        }

        presenter.setView(view);
        presenter.setUser(user);
        // position must be a valid index into the list's holders, whose Post becomes the
        // presenter's post.
        presenter.setPost(this.list.getEntry(position).detail);
        presenter.setSourceTag(this.sourceId);
        presenter.notifyBindingsChanged();
        view.setTag(presenter);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ViewDetachListener detachListener = new ViewDetachListener(this, presenter);
        // Replacing the map entry gives back the previous listener, which is unregistered so a
        // view never carries two.
        ViewDetachListener previousListener = this.detachListeners.put(view, detachListener);
        if (previousListener != null) {
            view.removeOnAttachStateChangeListener(previousListener);
        }
        view.addOnAttachStateChangeListener(detachListener);
        return view;
    }
}
