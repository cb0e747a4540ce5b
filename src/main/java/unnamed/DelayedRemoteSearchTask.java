/*
 * A timer task that, when its timer fires, posts a SearchRequestEvent for its stored query to the
 * fragment's event scope with the flags false, then true.
 */
package unnamed;

import java.util.TimerTask;

class DelayedRemoteSearchTask extends TimerTask {
    final SearchQueryListener outer;
    final String query;

    DelayedRemoteSearchTask(SearchQueryListener outer, String query) {
        this.outer = outer;
        this.query = query;
    }

    @Override
    public void run() {
        EventBus2.post(outer.fragment.scope, new SearchRequestEvent(query, false, true));
    }
}
