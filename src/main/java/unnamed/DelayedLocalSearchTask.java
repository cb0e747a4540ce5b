/*
 * A timer task that, when its timer fires, posts a SearchRequestEvent for its stored query to the
 * fragment's event scope with the flags true, then false.
 */
package unnamed;

import java.util.TimerTask;

class DelayedLocalSearchTask extends TimerTask {
    final SearchQueryListener outer;
    final String query;

    DelayedLocalSearchTask(SearchQueryListener outer, String query) {
        this.outer = outer;
        this.query = query;
    }

    @Override
    public void run() {
        EventBus2.post(outer.fragment.scope, new SearchRequestEvent(query, true, false));
    }
}
