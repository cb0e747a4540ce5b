package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Loads the signed-in account's chat rooms and blocked rooms from the chat store, off the main
 * thread, and hands both lists to its callback on that background thread.
 */
public class RoomLoader {

    public interface RoomLoadCallback {
        void onRoomsLoaded(List<RoomEntity> chatRooms, List<BlockedRoomEntity> list);
    }

    private final RoomLoadCallback callback;

    public RoomLoader(RoomLoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String owner = AppContext.getInstance().settings.getAccount();
                // Without an account there are no rooms to show.
                if (owner == null) {
                    callback.onRoomsLoaded(Collections.<RoomEntity>emptyList(), Collections.<BlockedRoomEntity>emptyList());
                    return;
                }
                ChatStore store = AppContext.getInstance().optionStore;
                callback.onRoomsLoaded(store.getRooms(owner), store.getBlockedRooms(owner));
            }
        });
    }
}
