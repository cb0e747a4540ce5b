package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.FinishActivityEvent;
import com.squareup.otto.Subscribe;

/**
 * Used when a target conversation id is given. A tap selects a room for that conversation and then
 * asks to close the screen.
 */
public class SelectRoomPresenter extends UserInfoSyncController {

    private String conversationId;

    public SelectRoomPresenter(Context fragmentActivity, AppNavigator repository, DialogLauncher config, RoomDataModel sessionHelper, String conversationId) {
        super(fragmentActivity, repository, config, sessionHelper);
        this.conversationId = conversationId;
    }

    @Subscribe
    public void onItemClick(ItemClickEvent rxEvent) {
        final RoomItem item = (RoomItem) rxEvent.item;

        getUserStore().openChatWithText(item, conversationId);

        // The finish event is posted only after openChatWithText has returned.
        EventBus2.post(new FinishActivityEvent());
    }

}
