/*
 * Holder pairing a UserPostView with its presenter, passing both to ItemViewHolder unchanged.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserPostView;

public class UserPostViewHolder extends ItemViewHolder<UserPostView> {
    public UserPostViewHolder(Presenter<UserPostView> presenter, View view) {
        super(presenter, view);
    }
}
