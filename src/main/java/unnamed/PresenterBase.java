package unnamed;

import java.util.Map;

/**
 * A presenter that is active while its screen is resumed; starting and stopping it resume and
 * pause it. Its binding variables are set on the view's binding.
 */
public abstract class PresenterBase<V extends Presenter.MvpView> extends BasePresenter<V> {

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onResume();
    }

    @Override
    public void onStop() {
        onPause();
        super.onStop();
    }

    public Map<Integer, Object> getBindingVariables() {
        return getBindings();
    }
}
