package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.evmevo.android.lib.network.app.ui.DomainMapperDebugActivity;

/**
 * Pull to refresh on the domain debug screen: runs the next check round.
 */
public class DomainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DomainMapperDebugActivity activity;

    public DomainRefreshListener(DomainMapperDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.checkAvailable(activity.mRefreshCount++);
    }
}
