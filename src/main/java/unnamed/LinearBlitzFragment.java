/*
 * Specialises BaseBlitzFragment for a single-column vertical list with divider lines, and starts
 * loading content on every start.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LinearBlitzFragment extends BaseBlitzFragment {
    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the presenter already has its handlers and listener when
        // loading begins.
        loadContent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context ctx) {
        return new LinearLayoutManager(ctx);
    }

    @Override
    protected void decorateList(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
    }
}
