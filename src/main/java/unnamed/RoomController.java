/*
 * Wires up a room list screen. It builds a RoomDataModel over a list that is also passed to the
 * list adapter, picks a presenter based on whether a target conversation id was given, and sets
 * the adapter on the ListView. It then starts two user-post fetches. The model and the presenter
 * are both added as lifecycle listeners. The presenter is registered with EventBus2 from onStart
 * until onStop, and each onResume reloads the rooms.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

public class RoomController extends LifecycleDispatcher {

    private ListView listView;
    private ItemBinder avatarBinder;
    private UserInfoSyncController roomPresenter;
    private RoomDataModel roomModel;

    private boolean firstLoad = true;

    public RoomController(Context context, ListView listView, AppNavigator navigator, DialogLauncher dialogLauncher, String targetConvId, boolean readOnly) {
        this.listView = listView;
        this.avatarBinder = new AvatarItemBinder();

        //create dataModel
        ArrayList<RoomItem> sessionList = new ArrayList<>();
        roomModel = new RoomDataModel(context, sessionList, new ItemListAdapter(sessionList, avatarBinder), this);

        // A null or empty targetConvId gives the normal room presenter. A non-empty one gives
        // SelectRoomPresenter, whose item click opens a chat with that conversation id.
        if (TextUtils.isEmpty(targetConvId)) {
            roomPresenter = new RoomEventPresenter(context, navigator, dialogLauncher, roomModel);
        } else {
            roomPresenter = new SelectRoomPresenter(context, navigator, dialogLauncher, roomModel, targetConvId);
        }

        this.listView.setAdapter(roomModel.getAdapter());

        // fetch the received-pending and sent-approved lists
        GroupApiTaskController task = new GroupApiTaskController(context);
        task.fetchUserPosts("time-received_pending-desc", "received_pending", 3, true, "group-members-" + Clock.now());
        task.fetchUserPosts("time-sent_approved-desc", "sent_approved", 3, true, "group-members-" + Clock.now());


        addListener(roomModel);
        addListener(roomPresenter);
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus2.register(roomPresenter);
        if (roomModel != null) {
            roomModel.onStart();
        }
        if (roomPresenter != null) {
            roomPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomPresenter != null) {
            roomPresenter.onResume();
        }
        if (roomModel != null) {
            roomModel.onResume();
            // Reloading on every resume refreshes the list; the results are handled by the
            // RoomLoadCallback that the model created.
            if (roomModel.getLoader() != null) {
                roomModel.getLoader().load();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (roomModel != null) {
            roomModel.onStop();
        }
        if (roomPresenter != null) {
            roomPresenter.onStop();
        }

        // Unregistered last, after the presenter's own onStop, mirroring the order used in
        // onStart.
        EventBus2.unregister(roomPresenter);
    }
}
