/*
 * Holds the rooms that back the room ListView, plus the id sets and flags that decide which user
 * info to ask for. RoomLoadCallback refills rooms and pendingUserIds, then calls
 * collectIncompleteUserIds and requestUserInfo. followUser and unfollowUser set or clear the
 * selected flag on matching rows and start background tasks. The package-private fields are
 * changed directly by the callback and the runnables in this package.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.room.RequestFetchIncompleteUserInfoEvent;
import com.lordelio.android.chat.otto.room.RequestFetchUserInfoEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RoomDataModel extends BaseDataHelper {
    ArrayList<RoomItem> rooms;
    ItemListAdapter adapter;
    /**
     * The room count after the last load, or -1 before any load, so the first load always differs
     * from it and gets logged.
     */
    int lastRoomCount = -1;
    private RoomLoader loader;
    private Context context;
    private boolean needsUserFetch;
    private boolean needsIncompleteFetch;
    private HashSet<String> incompleteUserIds;
    private RoomController parentPresenter;
    /**
     * Keys of blocked-room entries with status 1 from the last load; rooms whose key is in this
     * set are built already selected.
     */
    HashSet<String> pendingUserIds;

    public RoomDataModel(Context context, ArrayList<RoomItem> rooms, ItemListAdapter adapter, RoomController parentPresenter) {
        super();
        this.context = context;
        this.rooms = rooms;
        this.adapter = adapter;

        incompleteUserIds = new HashSet<String>();
        pendingUserIds = new HashSet<String>();

        needsIncompleteFetch = true;
        needsUserFetch = true;
        this.parentPresenter = parentPresenter;

        initLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume allows one more incomplete-user request on the next load.
        needsIncompleteFetch = true;
    }

    private void initLoader() {
        loader = new RoomLoader(new RoomLoadCallback(this));
    }

    public void clearRooms() {
        // Posted to the main looper, so this can be called from any thread; the clear itself
        // happens later.
        new Handler(Looper.getMainLooper()).post(new RoomClearRunnable(this));
    }

    public void notifyRoomsChanged() {
        adapter.notifyDataSetChanged();
    }

    void collectIncompleteUserIds() {
        incompleteUserIds.clear();
        for (RoomItem info : rooms) {
            if (info.getLevelItem() != null && TextUtils.isEmpty(info.getLevelItem().getAvatarUrl())) {
                synchronized (incompleteUserIds) {
                    incompleteUserIds.add(info.getKey());
                }
            }
        }
    }

    public void followUser(String userJid) {
        // uid is the jid's part before "@". Matching rows are marked and the list notified before
        // the task starts, and blockUser is then called with true without waiting for the task.
        String uid = StringUtil.substringBefore(userJid, "@");
        for (RoomItem item : rooms) {
            if (TextUtils.equals(item.getKey(), userJid)) {
                item.setSelected(true);
            }
        }
        notifyRoomsChanged();

        FollowTask task = new FollowTask(this, uid);
        task.execute(userJid);
        AppController.getInstance().getProfile().blockUser(null, uid, true, null);
    }


    public void unfollowUser(String userJid) {
        String uid = StringUtil.substringBefore(userJid, "@");
        for (RoomItem item : rooms) {
            if (TextUtils.equals(item.getKey(), userJid)) {
                item.setSelected(false);
            }
        }
        notifyRoomsChanged();

        UnfollowTask task = new UnfollowTask(this, uid);
        task.execute(userJid);
        AppController.getInstance().getProfile().blockUser(null, uid, false, null);
    }


    // The full user info fetch is requested once, later only the incomplete one
    final void requestUserInfo() {
        // Both flags start true. The first call posts the full request, the second posts the
        // incomplete one, and later calls post nothing until onResume resets needsIncompleteFetch.
        if(needsUserFetch) {
            needsUserFetch = false;
            EventBus2.post(new RequestFetchUserInfoEvent());
        }
        else if(needsIncompleteFetch) {
            needsIncompleteFetch = false;
            EventBus2.post(new RequestFetchIncompleteUserInfoEvent());
        }
    }

    public ItemListAdapter getAdapter() {
        return adapter;
    }

    public RoomLoader getLoader() {
        return loader;
    }

    public List<RoomItem> getRooms() {
        return rooms;
    }

    final boolean isSelf(String jid) {
        final String uid = AppContext.getInstance().settings.getAccount();
        // Matches either the bare account id or that id followed by a fixed chat domain suffix.
        return TextUtils.equals(uid, jid) || TextUtils.equals(uid + "@chat.example", jid);
    }

    public HashSet<String> getIncompleteUserIds() {
        return incompleteUserIds;
    }
}
