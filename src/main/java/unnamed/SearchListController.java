/*
 * Switches the search screen between the result list and a state view: each method sets the list's
 * visibility and tells the ListStateController what to show, and the last two toggle the footer
 * loader. bind must be called first, since every other method dereferences the bound objects.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

public class SearchListController extends ActivityLifecycleBase {
    ListView resultsList;
    ListStateController stateController;
    FooterLoadingAdapter scrollController;

    public SearchListController() {
    }

    public void bind(ListView resultsList, FooterLoadingAdapter scrollController, ListStateController state) {
        this.resultsList = resultsList;
        stateController = state;
        this.scrollController = scrollController;
    }

    /**
     * This and showListAndClear both reset the state view and differ only in whether the list is
     * visible.
     */
    public void hideListAndClear() {
        // clear results
        stateController.reset();
        resultsList.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        // show input text as message
        stateController.showMessage(message);
        resultsList.setVisibility(View.GONE);
    }

    /**
     * Shows the state view's loading indicator with the list hidden, and the merge code calls this
     * while results are still pending.
     */
    public void showNoResults() {
        stateController.showLoading();
        resultsList.setVisibility(View.GONE);
    }

    public void showListAndClear() {
        stateController.reset();
        resultsList.setVisibility(View.VISIBLE);
    }

    public void hideListAndShowEmpty() {
        stateController.showEmpty();
        resultsList.setVisibility(View.GONE);
    }

    public void showEmptyMessage(String message) {
        stateController.showEmptyMessage(message);
        resultsList.setVisibility(View.GONE);
    }

    /**
     * PostSearchPresenter toggles this footer loader from each answer's hasMore.
     */
    public void enableScrollLoad() {
        scrollController.setVisible(true);
    }

    public void disableScrollLoad() {
        scrollController.setVisible(false);
    }
}
