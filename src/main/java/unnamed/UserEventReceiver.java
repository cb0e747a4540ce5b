/*
 * Turns bus events into navigation calls on an AppNavigator that is set after construction; until
 * setListener is called, or after it is given null, every event is dropped.
 */
package unnamed;

import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.chat.otto.user.ViewChatRequestReceivedEvent;
import com.lordelio.android.chat.otto.user.ViewChatRequestSentAcceptedEvent;
import com.squareup.otto.Subscribe;

public class UserEventReceiver {
    private AppNavigator listener;

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        if(listener == null) return;
        listener.openProfile(event.userId, event.username, false, false);
    }

    @Subscribe
    public void onViewChatRequestReceivedEvent(ViewChatRequestReceivedEvent event) {
        if(listener == null) return;
        // Received requests open with (true, false) and accepted sent requests with (false, true).
        listener.openChatRequests(true, false);
    }

    @Subscribe
    public void onViewChatRequestSentAcceptedEvent(ViewChatRequestSentAcceptedEvent event) {
        if(listener == null) return;
        listener.openChatRequests(false, true);
    }

    public void setListener(AppNavigator listener) {
        this.listener = listener;
    }

}
