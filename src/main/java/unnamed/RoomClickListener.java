/*
 * A click listener that, whichever view was clicked, opens search through RoomFragment.openSearch
 * for the fragment it holds.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.room.RoomFragment;

public class RoomClickListener implements View.OnClickListener {

    final RoomFragment roomFragment;

    public RoomClickListener(final RoomFragment roomFragment) {
        this.roomFragment = roomFragment;
    }

    @Override
    public void onClick(View v) {
        RoomFragment.openSearch(roomFragment);
    }
}
