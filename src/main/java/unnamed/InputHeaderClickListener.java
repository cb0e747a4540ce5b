/*
 * Posts an event under the owning adapter's current event key when the input row is tapped. An
 * avatar tap sends the username from its tag, unless the tag is empty. An input-container tap
 * requests writing a comment; other ids post nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evmevo.android.comments.otto.RequestStartWriteCommentEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;

class InputHeaderClickListener implements View.OnClickListener {
    final InputHeaderAdapter owner;
    InputHeaderClickListener(InputHeaderAdapter adapter) {
        owner = adapter;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.avatar) {
            String username = (String) v.getTag(AppResources.id.username);
            if (!TextUtils.isEmpty(username)) {
                EventBus2.post(owner.eventKey, new AuthorNameClickedEvent(username));
            }
        } else if (id == AppResources.id.input_container_hits_box) {
            EventBus2.post(owner.eventKey, new RequestStartWriteCommentEvent());
        }
    }
}
