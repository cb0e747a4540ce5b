package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Loads the signed-in account's chat rooms and blocked rooms from the chat store, off the main
 * thread, and hands both lists to its callback on the main thread.
 */
public class RoomLoader {

    public interface RoomLoadCallback {
        void onRoomsLoaded(List<RoomEntity> chatRooms, List<BlockedRoomEntity> list);
    }

    private final RoomLoadCallback callback;

    public RoomLoader(RoomLoadCallback callback) {
        this.callback = callback;
    }

    /** Reads the rooms in the background and hands them to the callback on the main thread, where the list is. */
    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String owner = AppContext.getInstance().settings.getAccount();
                ChatStore store = AppContext.getInstance().optionStore;
                // Without an account there are no rooms to show.
                final List<RoomEntity> rooms = owner == null ? Collections.<RoomEntity>emptyList() : store.getRooms(owner);
                final List<BlockedRoomEntity> blocked = owner == null ? Collections.<BlockedRoomEntity>emptyList() : store.getBlockedRooms(owner);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRoomsLoaded(rooms, blocked);
                    }
                });
            }
        });
    }
}
