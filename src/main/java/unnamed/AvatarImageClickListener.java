/*
 * Handles a tap on a UniversalImageView by reading the user name stored under the
 * AppResources.id.username tag and, when one is present, asking the renderer to open it as a link.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

class AvatarImageClickListener implements UniversalImageView.ClickListener {
    final CommentItemRenderer renderer;

    @Override
    public void onMediaClick(View v, UniversalImageViewParams params, UniversalImageView imageView) {
        String userName = (String) imageView.getTag(AppResources.id.username);
        if (userName != null) {
            this.renderer.notifyOpenLink(userName);
        }
    }

    AvatarImageClickListener(CommentItemRenderer commentItemRenderer) {
        this.renderer = commentItemRenderer;
    }
}
