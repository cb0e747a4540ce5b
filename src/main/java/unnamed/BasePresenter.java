package unnamed;

import android.databinding.ViewDataBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenter with a lifecycle (onStart/onStop/onDestroy, following its screen) and binding
 * values: values stored under a data-binding variable id are set on the view's binding when a
 * view is attached and whenever notifyBindingsChanged() is called.
 */
public abstract class BasePresenter<V extends Presenter.MvpView> extends Presenter<V> {

    private final Map<Integer, Object> bindings = new LinkedHashMap<>();

    @Override
    public void attachView(V view) {
        super.attachView(view);
        notifyBindingsChanged();
        // and its setPresenter form for a BasePresenter
        view.setPresenter((BasePresenter) this);
    }

    public void bindView(V view) {
        attachView(view);
    }

    /** Attaches the screen's view; the presenter's own lifecycle calls follow it. */
    public void setView(V view) {
        attachView(view);
    }

    public void start() {
        onStart();
    }

    public void stop() {
        onStop();
    }

    public void destroy() {
        onDestroy();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
        detachView();
    }

    public void onDestroy() {
        detachView();
    }

    /** The binding values, by data-binding variable id. */
    public Map<Integer, Object> getBindings() {
        return bindings;
    }

    public Map<Integer, Object> getExtras() {
        return bindings;
    }

    public Map<Integer, Object> getValues() {
        return bindings;
    }

    /** Sets every binding value on the attached view's binding. */
    public void notifyBindingsChanged() {
        V view = getView();
        ViewDataBinding binding = view == null ? null : view.getBinding();
        if (binding == null) {
            return;
        }
        for (Map.Entry<Integer, Object> entry : bindings.entrySet()) {
            binding.setVariable(entry.getKey(), entry.getValue());
        }
        binding.executePendingBindings();
    }

    public void prepareValues() {
        notifyBindingsChanged();
    }

    /** A view driven by a BasePresenter. */
    public interface PresenterView extends Presenter.MvpView {
    }
}
