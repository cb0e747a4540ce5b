package unnamed;

import android.content.Context;

/**
 * The view side of the screens' presenters, which read resources through the view's context.
 */
public final class MvpContract {

    private MvpContract() {
    }

    public interface MvpView extends Presenter.MvpView {
        Context getContext();
    }
}
