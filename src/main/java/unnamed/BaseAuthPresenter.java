/*
 * Shared base for auth presenters: it gives subclasses a main-looper Handler to post bus work
 * onto, and a bus handler that copies each ShowLoadingEvent onto the view's loading state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.squareup.otto.Subscribe;

public class BaseAuthPresenter<V extends AuthView> extends BasePresenter<V> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        getView().setLoading(event.visible);
    }

}
