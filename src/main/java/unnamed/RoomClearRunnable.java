/*
 * Empties the model's room list and notifies its adapter; RoomDataModel posts it to the main
 * looper.
 */
package unnamed;

class RoomClearRunnable implements Runnable {
    final RoomDataModel model;

    RoomClearRunnable(RoomDataModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.rooms.clear();
        model.adapter.notifyDataSetChanged();
    }
}
