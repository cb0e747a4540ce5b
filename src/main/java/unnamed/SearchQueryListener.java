package unnamed;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.lordelio.android.chat.component.search.SearchFragment;

import java.util.Timer;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragment fragment;

    public SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (s != null) {
            s = s.trim();
        }
        long delta = Clock.elapsedSince(SearchFragment.getLastRequestTime(fragment));
        // if last submit time is less than 300ms, ignore
        // but we always send a request to remote if the input text is not matching
        if (delta >= 300 || s == null || !s.equals(SearchFragment.getPendingQuery(fragment))) {
            SearchFragment.setLastRequestTime(fragment, Clock.now());
            SearchFragment.setPendingQuery(fragment, s);
            fragment.searchText = s;

            // Pending timers are cancelled so a delayed search for older text cannot post after
            // this request.
            SearchFragment.cancelTimersFor(fragment);
            EventBus2.post(fragment.scope, new SearchRequestEvent(s, true, true));
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (s != null) {
            s = s.trim();
        }
        fragment.searchText = s;
        // After trimming, whitespace-only input counts as empty and resets the search too.
        if (TextUtils.isEmpty(s)) {
            // empty text, reset the search
            SearchFragment.cancelTimersFor(fragment);
            EventBus2.post(fragment.scope, new SearchRequestEvent(s, true, false));
        } else {
            if (fragment.searching) {
                // Both timers are replaced on every change, so only the text still current after
                // 200 ms and after 1000 ms gets posted.
                SearchFragment.cancelTimersFor(fragment);
                // search text changed, run search off main thread
                SearchFragment.setDebounceTimer(fragment, new Timer("local"));
                SearchFragment.setPollTimer(fragment, new Timer("remote"));

                SearchFragment.getDebounceTimer(fragment).schedule(new DelayedLocalSearchTask(this, s), 200);
                SearchFragment.getPollTimer(fragment).schedule(new DelayedRemoteSearchTask(this, s), 1000);
            } else {
                // When not searching, the typed text is shown as a message and no event is posted.
                fragment.listHelper.showMessage(s);
            }
        }
        return true;
    }
}
