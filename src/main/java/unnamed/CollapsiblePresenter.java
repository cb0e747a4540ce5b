/*
 * Presenter base that keeps a collapsible view in step with bus events. bindView shows the view
 * and hands it userId, and onStart and onStop register and unregister with EventBus2. In between,
 * touch events toggle the view, while scroll events only re-apply its current expanded or
 * collapsed state. Every handler checks getView() first, so events that arrive after unbinding are
 * dropped.
 */
package unnamed;

import unnamed.Presenter.MvpView;
import android.view.View;
import com.squareup.otto.Subscribe;

public abstract class CollapsiblePresenter extends ViewPresenter<CollapsiblePresenter.CollapsibleView> {
    public static class ScrollEvent {
        public int state = 0;

        public ScrollEvent(int state) {
            this.state = state;
        }
    }

    public static class TouchEvent {
    }

    /**
     * Read only in bindView, so a new value reaches the view only on the next bind.
     */
    protected String userId;

    @Override
    public void bindView(CollapsibleView view) {
        super.bindView(view);
        view.setVisibility(View.VISIBLE);

        view.setUserId(userId);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (getView() != null) {
            getView().refreshView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null && getView().isExpanded()) {
            getView().expand();
        }
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getView() != null && !getView().isExpanded()) {
            getView().collapse();
        }
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onTouch(TouchEvent evt) {
        if (getView() != null) {
            getView().toggle();
        }
    }

    @Subscribe
    public void onScroll(ScrollEvent evt) {
        if (getView() != null) {
            // State 0 collapses a view that already reports collapsed, and any other state expands
            // one that already reports expanded, so neither branch switches the view to the other
            // state.
            if (evt.state == 0) {
                if (!getView().isExpanded()) {
                    getView().collapse();
                }
            } else {
                if (getView().isExpanded()) {
                    getView().expand();
                }
            }
        }
    }

    public interface CollapsibleView extends MvpView {
        void expand();

        void collapse();

        void toggle();

        boolean isExpanded();

        void refreshView();

        void release();

        void setUserId(String userId);

        void setVisibility(int visibility);
    }
}
