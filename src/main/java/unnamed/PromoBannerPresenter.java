/*
 * Supplies the promo banner with its links and drives its showing, hiding and rotation. attachView
 * hides the banner and starts a load. The load wraps the current app links in an Observable, maps
 * them to a list, and delivers it through ioMainTransformer to onLinksLoaded. onLinksLoaded shows
 * or hides the view, copies the links into the list the adapter pages over, and starts rotation
 * every 5000 ms. createAdapter must run before a load completes, since onLinksLoaded and trackView
 * use the list and adapter it creates. Between onResume and onPause the presenter is on the event
 * bus, so a remote config links change reloads the banner.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lordelio.android.chat.otto.remoteconfig.RemoteConfigAppLinksImmediateEffectiveChangedEvent;
import com.evmevo.android.remoteconfig.api.model.ApiAppLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.support.v4.view.PagerAdapter;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.otto.Subscribe;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * PromoBannerPresenter
 * <p>
 * Load promo banner contents, options, basic setup and life-cycle
 * {@link com.lordelio.android.chat.component.promo.PromoBannerView}
 */

public class PromoBannerPresenter extends BasePresenterImpl<PromoBannerPresenter.PromoBannerContract> {

    /**
     * Holds the running load; it is cleared at each new load and unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private PagerAdapter adapter;
    private ArrayList<ApiAppLink> appLinks;

    private boolean loaded = false;

    /**
     * Replays the last visibility to each new subscriber of getVisibilityStream.
     */
    private BehaviorRelay<Integer> visibility = BehaviorRelay.create();

    private AppController appController;

    public PromoBannerPresenter(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void attachView(PromoBannerContract view) {
        super.attachView(view);

        appController.getConfigHolder().setEnabled(true);

        view.setVisibility(View.GONE);

        // Contents
        refreshLinks();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus2.register(this);
        // Rotation resumes only once links have been loaded into the list.
        if(getView() !=null && appLinks != null && !appLinks.isEmpty()){
            getView().startRotation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(this);
        if(getView() != null){
            getView().stopRotation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    private void refreshLinks() {
        // Update displaying data
        loadLinks();
    }

    private void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    public void trackView(int position) {
        // Positions past the end are ignored: with 3 links, position 3 logs nothing.
        if (appLinks.isEmpty() || position > appLinks.size() - 1) {
            return;
        }

        AppController.getInstance().getOmSdk().trackEvent("HomePromoBanner", "ViewHomePromoBanner", appLinks.get(position).trackingIdentifier);
    }

    /*
      -----------------------------------------------------------------------------------------
                                        Load links
      ------------------------------------------------------------------------------------------
     */

    public void loadLinks() {
        // Clearing first unsubscribes an earlier load still in flight, so only the newest result
        // reaches onLinksLoaded.
        subscriptions.clear();
        // just takes the array already read when loadLinks runs, so the read itself is not moved
        // to another scheduler.
        Subscription sub = Observable
                .<ApiAppLink[]>just(appController.getProtoHandler().getAppLinks())
                .map(new Func1<ApiAppLink[], List<ApiAppLink>>() {
                    @Override
                    public List<ApiAppLink> call(ApiAppLink[] appLinks) {
                        // A null or empty array becomes an empty list, which onLinksLoaded treats
                        // as no banner.
                        if (appLinks == null || appLinks.length == 0) {
                            return Arrays.asList(new ApiAppLink[0]);
                        }
                        return Arrays.asList(appLinks);
                    }
                })
                .compose(ObservableTransformers.<List<ApiAppLink>>ioMainTransformer())
                .subscribe(new Action1<List<ApiAppLink>>() {
                    @Override
                    public void call(List<ApiAppLink> apiAppLinks) {
                        onLinksLoaded(apiAppLinks);
                    }
                });
        subscriptions.add(sub);
    }

    void onLinksLoaded(List<ApiAppLink> apiAppLinks) {
        // A result that arrives with no view attached is dropped.
        if ((getView() != null)) {
            // An empty result hides the banner and emits GONE, but leaves the list the adapter
            // shows as it was.
            if (apiAppLinks.size() == 0) {
                getView().setVisibility(View.GONE);
                visibility.call(View.GONE);
            } else {
                getView().setVisibility(View.VISIBLE);
                visibility.call(View.VISIBLE);

                // The list is changed in place because the adapter holds this same list object;
                // notifyDataSetChanged below makes it read the list again.
                appLinks.clear();
                appLinks.addAll(apiAppLinks);
                if (!appLinks.isEmpty()) {
                    getView().setVisibility(View.VISIBLE);
                    visibility.call(View.VISIBLE);

                }
                // After the refresh, page 0 is tracked directly, since the page listener tracks
                // pages only on selection.
                adapter.notifyDataSetChanged();
                // Auto start rotation
                trackView(0);
                getView().setRotateInterval(5000);
                getView().startRotation();
                loaded = true;
            }
        }
    }

    /*
      -----------------------------------------------------------------------------------------
                                        UI / View setup
      ------------------------------------------------------------------------------------------
     */

    public PagerAdapter createAdapter(Context context) {
        // The list created here is the one the adapter reads and onLinksLoaded refills.
        appLinks = new ArrayList<ApiAppLink>();
        adapter = new PromoBannerAdapter(appLinks, context);
        return adapter;
    }


    /*
       -----------------------------------------------------------------------------------------
                                          Contract & Event Handler (View <-> Presenter)
       ------------------------------------------------------------------------------------------
    */

    @Subscribe
    public void onRemoteConfigAppLinksImmediateEffectiveChangedEvent(
            RemoteConfigAppLinksImmediateEffectiveChangedEvent event) {
            refreshLinks();
    }

    /*  Visibility changes of the banner */
    public Observable<Integer> getVisibilityStream() {
        // Emits View.GONE or View.VISIBLE for each non-empty or empty load result that arrives
        // while a view is attached.
        return visibility.asObservable();
    }

    /**
     * PromoBanner ui behavior
     */
    public interface PromoBannerContract extends BasePresenter.PresenterView {
        void startRotation();

        void stopRotation();

        void setRotateInterval(long interval);

        /**
         * Receives View.GONE or View.VISIBLE from this presenter.
         */
        void setVisibility(int gone);
    }

}
