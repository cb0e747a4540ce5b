/*
 * Posts a new NearbyRowClickEvent to the bus scope named by the adapter's groupName on each click
 * of a row.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;

class NearbyRowClickListener implements View.OnClickListener {
    final NearbyRowAdapter outer;

    NearbyRowClickListener(NearbyRowAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(this.outer.groupName, new NearbyRowClickEvent());
    }
}
