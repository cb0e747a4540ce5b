/*
 * Binds a chat message's avatar: it loads the image for the message's level into the row's avatar
 * view. When that view fires an action, it posts an AvatarActionEvent carrying the message on the
 * event bus.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

/**
 * AvatarBinder
 * Load avatar
 */
public class AvatarBinder extends ImageItemBinder {

    @Override
    public void bind(MessageListAdapter.ViewHolder adapterModel, ChatMessage msgItem) {
        // Rows without an avatar view, or messages without a level, get no image and no listener.
        if (adapterModel.avatarView == null || msgItem.getLevel() == null) {
            return;
        }

        // A null or empty avatar URL falls back to the fixed default image.
        FrescoImageLoader.setUniversalImageUrlWithListener(
                !TextUtils.isEmpty(msgItem.getLevel().getAvatarUrl())
                        ? msgItem.getLevel().getAvatarUrl()
                        : "http://cdn.example/media/default-avatar/1_0_100_v0.jpg",
                adapterModel.avatarView,
                createLoadListener(msgItem)
        );
    }

    private UniversalImageView.EventListener createLoadListener(final ChatMessage msgItem) {
        return new UniversalImageView.EventListener() {
            @Override
            public void onAction(View view, UniversalImageViewParams params, UniversalImageView uiv) {
                EventBus2.post(new AvatarActionEvent(msgItem));
            }
        };
    }
}
