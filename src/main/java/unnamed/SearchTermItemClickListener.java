/*
 * Posts a UserTapEvent for the clicked content, scoped by the binder's searchTerm when it is set.
 * The term is read at click time, so a later setSearchTerm also changes where clicks on rows
 * already bound are posted.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class SearchTermItemClickListener implements View.OnClickListener {
    final SearchTermViewBinder parent;
    final PostContent data;

    SearchTermItemClickListener(final SearchTermViewBinder parent, final PostContent data) {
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
