/*
 * Demo presenter with twenty generated items at start. Further pages always come back empty and
 * isRefreshing returns false, so PageLoader marks the list as ended after a load. The attach and
 * detach hooks do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SimpleListWrapper extends BlitzPresenter<SimpleItem> {

    @Override
    protected List<SimpleItem> createInitialItems() {
        ArrayList<SimpleItem> items = new ArrayList<>();

        // Each SimpleText takes the next value of a shared counter, so the twenty labels are
        // numbered in creation order.
        for (int i = 0; i < 20; i++) {
            items.add(new SimpleItem(new SimpleText()));
        }

        return items;
    }

    @Override
    public String getListName() {
        return "SimpleListWrapper";
    }

    @Override
    protected List<SimpleItem> loadPage(int page) {
        return new ArrayList<SimpleItem>();
    }

    @Override
    protected boolean isRefreshing() {
        return false;
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void onAttach() {

    }
}
