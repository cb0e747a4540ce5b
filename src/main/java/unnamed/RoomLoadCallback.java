/*
 * Rebuilds the model's room list each time the loader delivers rooms and blocked-room entries. It
 * then refreshes the adapter and asks for missing user info. Any exception is logged rather than
 * thrown.
 */
package unnamed;

import java.util.List;

class RoomLoadCallback implements RoomLoader.RoomLoadCallback {
    final RoomDataModel model;

    RoomLoadCallback(RoomDataModel model) {
        this.model = model;
    }

    @Override
    public void onRoomsLoaded(List<RoomEntity> chatRooms, List<BlockedRoomEntity> list) {
        try {
            final int oldCount = model.rooms.size();
            model.rooms.clear();
            model.pendingUserIds.clear();

            // Blocked entries with status 1 are collected first, so each room can be built already
            // selected.
            for(BlockedRoomEntity r : list) {
                if(r.getStatus() == 1) {
                    model.pendingUserIds.add(r.getRoomKey());
                }
            }

            for (RoomEntity room : chatRooms) {
                String roomJid = room.getName();
                if (!model.isSelf(roomJid)) {
                    String status = room.getStatus();
                    model.rooms.add(new RoomItem(room, new LevelItemImpl(status), model.pendingUserIds.contains(room.getName())));
                }
            }

            // Logs when the old size differs from the new size, or from the size recorded after
            // the previous load, which is -1 on the first load. A change from 5 to 3, for example,
            // logs ROOM_COUNT_DROP.
            if(model.lastRoomCount != oldCount || model.rooms.size() != oldCount) {
                model.getTracker().getAnalytics().log((model.rooms.size() < oldCount) ? "ROOM_COUNT_DROP" : "ROOM_COUNT", "CHAT", "last=" + oldCount + ", now=" + model.rooms.size() + ", jid=" + AppContext.getInstance().settings.getAccount());
            }
            model.lastRoomCount = model.rooms.size();

            model.collectIncompleteUserIds();
            model.adapter.notifyDataSetChanged();

            model.requestUserInfo();
        }
        catch(Exception e) {
            model.getTracker().logException("RoomDataModule", e);
        }
    }
}
