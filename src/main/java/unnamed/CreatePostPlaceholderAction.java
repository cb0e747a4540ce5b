/*
 * Placeholder action that posts a new CreatePostEvent to the event bus under the owning builder's
 * title each time it is triggered.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.CreatePostEvent;

class CreatePostPlaceholderAction implements PlaceholderAction {

    final CreatePostDialogBuilder builder;

    CreatePostPlaceholderAction(CreatePostDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onAction() {
        EventBus2.post(builder.title, new CreatePostEvent());
    }
}
