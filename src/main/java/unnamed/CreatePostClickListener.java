/*
 * Click handler that posts a CreatePostClickEvent, built from an empty string and true, on the
 * event bus channel named by the fragment's list key, so subscribers on that list's channel
 * receive the tap.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.evmevo.android.lib.ui.group.otto.CreatePostClickEvent;

public class CreatePostClickListener implements View.OnClickListener {

    final GeneralPostListFragment fragment;

    public CreatePostClickListener(GeneralPostListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EventBus2.post(fragment.postListController.getListKey(), new CreatePostClickEvent("", true));
    }
}
