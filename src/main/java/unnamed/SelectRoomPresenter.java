/*
 * The room presenter used when a target conversation id is given. Tapping a room calls
 * openChatWithText with that room and the id, then posts FinishActivityEvent.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.FinishActivityEvent;
import com.squareup.otto.Subscribe;

public class SelectRoomPresenter extends UserInfoSyncController {

    /**
     * Set once at construction from RoomController's targetConvId, which is non-empty whenever
     * this presenter is chosen.
     */
    private String conversationId;

    public SelectRoomPresenter(Context context, AppNavigator navigator, DialogLauncher dialogLauncher, RoomDataModel model, String conversationId) {
        super(context, navigator, dialogLauncher, model);
        this.conversationId = conversationId;
    }

    @Subscribe
    public void onItemClick(ItemClickEvent event) {
        final RoomItem item = (RoomItem) event.item;

        getUserStore().openChatWithText(item, conversationId);

        // The finish event is posted only after openChatWithText has returned.
        EventBus2.post(new FinishActivityEvent());
    }

}
