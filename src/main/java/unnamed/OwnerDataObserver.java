/*
 * Relays the wrapped comment adapter's change notifications to the header adapter so its observers
 * refresh too.
 */
package unnamed;

import android.database.DataSetObserver;

class OwnerDataObserver extends DataSetObserver {
    final InputHeaderAdapter owner;
    OwnerDataObserver(InputHeaderAdapter v) {
        owner = v;
    }
    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }
}
