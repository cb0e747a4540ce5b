package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.post.PostMediaPlayerClickedEvent;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

/**
 * Posts a player-click event carrying whether the clicked view now plays on the event bus.
 */
class MediaClickListener implements UniversalImageView.ClickListener {

    final MediaPostItemBinder binder;

    MediaClickListener(MediaPostItemBinder binder) {
        this.binder = binder;
    }


    @Override
    public void onMediaClick(View v, UniversalImageViewParams imageParams, UniversalImageView image) {
        EventBus2.post(new PostMediaPlayerClickedEvent(image.isPlaying()));
    }
}
