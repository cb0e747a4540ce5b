/*
 * Posts a UserTapEvent for the clicked content. It uses the default bus when the item's searchTerm
 * is null or empty, and otherwise posts under that searchTerm as the scope. The term is read at
 * click time, not when the listener is made.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class SearchTermClickListener implements View.OnClickListener {
    final SearchTermItem parent;
    final PostContent data;

    SearchTermClickListener(final SearchTermItem parent, final PostContent data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(parent.searchTerm)) {
            EventBus2.post(new UserTapEvent(data));
        } else {
            EventBus2.post(parent.searchTerm, new UserTapEvent(data));
        }
    }
}
