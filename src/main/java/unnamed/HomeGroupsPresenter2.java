/*
 * Drives the home groups screen: the constructor builds the featured and recommended
 * GroupPagerList sources, their GroupRecyclerAdapters and load listeners, and starts their first
 * loads before any view exists. attachView then binds the promo banner, fills concatAdapter with
 * the rows, hands a BlitzConfig to the view and subscribes to the combined load state of both
 * sources. onStart and onStop register and unregister the presenter on EventBus2 as a matched set.
 * Reloads come from a pull to refresh, a home tab click or a successful app-info response, and
 * each rebuilds the requests from the stored featuredRequest and recommendedRequest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.blitz2.BlitzView;
import com.lordelio.android.chat.component.promo.PromoBannerView;
import com.lordelio.android.chat.otto.group.MyGroupsViewMoreEvent;
import com.lordelio.android.chat.otto.group.ViewGroupCategoriesEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.performance.HomeGroupPresenterLoadEvent;
import com.lordelio.android.group.core.otto.response.AppInfoResponseEvent;
import com.squareup.otto.Subscribe;
import android.support.v4.content.ContextCompat;
import rx.Observable;
import rx.Subscription;

/**
 * Home groups tab: one composite adapter holds banner, recommended groups when signed in, featured
 * groups and a browse-all row, fed
 * by two GroupPagerList sources.
 */
public class HomeGroupsPresenter2 extends BasePresenter<HomeGroupsPresenter2.HomeGroupsView> {


    private static long counter = 0;
    /**
     * Static, so every presenter instance shares one key, computed when the class loads; counter
     * reads 1 here.
     */
    private static String tagKey = "home-groups-tab-" + Clock.now() + "-" + (++counter);
    private AppController serviceLocator;
    private NetworkGroupRepository groupRepository;

    private PromoBannerPresenter homeTabPresenter;

    private final Context context;
    /**
     * Holds every row adapter in display order; initHeader fills it during attachView.
     */
    private CompositeAdapter concatAdapter;

    WrappedListAdapter<PostItem> featuredAdapter;
    WrappedListAdapter<PostItem> recommendedAdapter;
    PlaceholderAdapter featuredLoader;
    PlaceholderAdapter recommendedLoader;
    PlaceholderAdapter headerLoader;

    /**
     * The banner row; updateCount redraws it whenever the banner's visibility stream emits.
     */
    ViewAdapter headerItem;

    public interface HomeGroupsView extends Presenter.MvpView {
        void setAdapter(BlitzConfig config);

        BlitzView getBlitzView();

        PositionCallback getTabPresenter();

        PromoBannerView getPromoBanner();

        void scrollToTop();

        void openGroupCategories();

        void openRecommendedCategories();

        void setTitle(String title);

        Context getContext();
    }

    public HomeGroupsPresenter2(Context context, AppController serviceLocator, NetworkGroupRepository groupRepository) {
        this.context = context;
        this.serviceLocator = serviceLocator;
        this.groupRepository = groupRepository;
        concatAdapter = new CompositeAdapter();
        homeTabPresenter = new PromoBannerPresenter(this.serviceLocator);

        // Both sources must exist before loadInitial is called on them; the recommended source
        // starts loading first.
        initFeatured();
        initRecommended();
        recommendedSource.loadInitial();
        featuredSource.loadInitial();
    }

    @Override
    public void attachView(HomeGroupsView view) {
        // Must run first: initHeader below reads getView() to inflate the browse-all row against
        // the BlitzView.
        super.attachView(view);

        PromoBannerView bannerView = view.getPromoBanner();
        bindPromoBanner(bannerView);

        initHeader(view.getPromoBanner());

        // concatAdapter has already been filled by initHeader when the config carrying it reaches
        // the view.
        view.setAdapter(buildAdapter(view));

        // Load-state observation starts last, once the view that showTab updates is attached.
        observeLoadState();
    }

    /**
     * Hears, on the default bus, that the start's fetch (the app info, once the session has its
     * token) has landed: the lists are fetched as a pull fetches them. The presenter's other events
     * come on its own scopes.
     */
    private final Object appInfoListener = new Object() {
        @Subscribe
        public void onAppInfoResponse(AppInfoResponseEvent event) {
            // A failed response leaves both lists as they are.
            if (event.response.success) {
                reloadSources();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        homeTabPresenter.onResume();
        // Three registrations, each undone by onStop: this presenter under the tag key and under
        // "HomeActivity", and appInfoListener on the default bus.
        EventBus2.register(tagKey, this);
        EventBus2.register("HomeActivity", this);
        EventBus2.register(appInfoListener);
        // Every start refreshes the recommended groups through ioMainTransformer and delivers the
        // result to onSourceLoaded via SourceLoadedAction.
        recommendedSource.refreshGroups()
                .compose(ObservableTransformers.<GroupPagerList>ioMainTransformer())
                .subscribe(SourceLoadedAction.create(this));
    }

    GroupPagerList featuredSource;
    GroupPagerList recommendedSource;
    FeaturedGroupQuery featuredRequest;
    MyGroupRequestParams recommendedRequest;

    void onSourceLoaded(GroupPagerList source) {
        recommendedAdapter.notifyDataSetChanged();
        if (getView() != null) {
            // Reached from each onStart refresh; with no view attached only the recommended
            // adapter is redrawn.
            getView().getTabPresenter().onPositionChanged(4);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        homeTabPresenter.onPause();
        EventBus2.unregister(tagKey, this);
        EventBus2.unregister("HomeActivity", this);
        EventBus2.unregister(appInfoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeTabPresenter.onDestroy();
        // Nulling the field lets a later observeLoadState skip the unsubscribe step.
        if (loadStateSubscription != null) {
            loadStateSubscription.unsubscribe();
            loadStateSubscription = null;
        }
    }

    private void bindPromoBanner(PromoBannerView promoView) {
        homeTabPresenter.attachView(promoView);
        // Each visibility emission goes through CountUpdateAction to updateCount.
        homeTabPresenter.getVisibilityStream().subscribe(CountUpdateAction.create(this));
    }

    void updateCount(Integer count) {
        // bindPromoBanner runs before initHeader, so emissions that arrive before headerItem is
        // set do nothing.
        if (headerItem != null) {
            headerItem.notifyDataSetChanged();
        }
    }

    private void initHeader(View promoView) {
        ViewAdapter bannerItem = new ViewAdapter(promoView);
        headerItem = bannerItem;

        TextView view = new TextView(context);

        // Padding, color and text come from fixed resource ids; only left and top padding are set,
        // right and bottom are 0.
        view.setPadding((int) context.getResources().getDimension(2131427743),
                (int) context.getResources().getDimension(2131427744),
                0,
                0);
        view.setTextColor(ContextCompat.getColor(context, 2131689526));
        view.setText(context.getString(2131296841));
        view.setTypeface(null, Typeface.BOLD);
        // setTextSize with a plain float uses scaled pixels, so 12 follows the user's font scale.
        view.setTextSize(12);
        ViewAdapter titleItem = new ViewAdapter(view);

        // Adapter order sets row order: banner, recommended groups (signed in), featured groups,
        // then browse-all.
        concatAdapter.addAdapter(bannerItem);

        // The title and recommended rows are added only if the user is signed in at attach time;
        // the check is not repeated later for this adapter.
        if (hasRecommendedGroups()) {
            concatAdapter.addAdapter(titleItem);
            concatAdapter.addAdapter(recommendedAdapter);
        }

        // Featured
        concatAdapter.addAdapter(featuredAdapter);

        // Inflated with attachToRoot false, so the BlitzView only supplies layout params and the
        // row belongs to its ViewAdapter; getView() must be non-null here.
        View browseAll = LayoutInflater.from(context).inflate(2130969042, getView().getBlitzView(), false);
        browseAll.setOnClickListener(HeaderClickListener.create(this));
        concatAdapter.addAdapter(new ViewAdapter(browseAll));
    }

    void onHeaderClick(View v) {
        if (getView() != null) {
            getView().scrollToTop();
        }
    }

    private BlitzConfig buildAdapter(HomeGroupsView view) {
        Context context = view.getContext();
        // The config wires concatAdapter, a vertical LinearLayoutManager, pull to refresh into
        // reloadSources, and a state callback over both sources and the placeholder adapters;
        // auto-load is disabled.
        return BlitzConfig.Builder.newBuilder()
                .withAdapter(concatAdapter)
                .withSpanCounts(new int[]{2131689781})
                .withLayoutManager(new LinearLayoutManager(context))
                .withRefreshListener(RefreshListener.create(this))
                .withErrorHandler(new HomeGroupsListStateCallback(view.getBlitzView(), featuredSource, featuredAdapter, featuredLoader, recommendedSource, recommendedAdapter, recommendedLoader, headerLoader))
                .disableAutoLoad()
                .build();
    }

    /**
     * Shared by pull to refresh and a successful app-info response: both sources get requests
     * rebuilt from the stored query objects, featured first.
     */
    void reloadSources() {
        featuredSource.setRequest(PostListRequestFactory.buildFeedRequest(featuredRequest));
        recommendedSource.setRequest(PostListRequestFactory.buildTabRequest(recommendedRequest));
    }

    private void initFeatured() {
        FeedQuery sourceParams = new FeedQuery("featured", "desc", "featured");
        featuredRequest = new FeaturedGroupQuery();
        // The featured query carries the user state's token, or its default, read once at
        // construction.
        featuredRequest.featuredName = serviceLocator.getUserState().getTokenOrDefault();

        // The trailing 2 here, and 7 for the recommended source, are passed straight to
        // GroupPagerList.
        featuredSource = new GroupPagerList(PostListRequestFactory.buildFeedRequest(featuredRequest),
                serviceLocator.getDbManager(), serviceLocator.getUserState(), serviceLocator.getSettingsStore(), groupRepository,
                2
        );
        featuredSource.addListener(new FeaturedListener(this));
        featuredAdapter = new GroupRecyclerAdapter(featuredSource);
    }

    private void initRecommended() {
        recommendedRequest = new MyGroupRequestParams(serviceLocator.getSettingsStore().getAccountId());
        // Each recommended request asks for pages of 50.
        recommendedRequest.pageSize = 50;

        ListRequest request = PostListRequestFactory.buildTabRequest(recommendedRequest);
        recommendedSource = new GroupPagerList(request,
                serviceLocator.getDbManager(), serviceLocator.getUserState(), serviceLocator.getSettingsStore(), groupRepository,
                7);
        recommendedSource.addListener(new RecommendedListener(this));
        recommendedAdapter = new GroupRecyclerAdapter(recommendedSource);
    }

    private Subscription loadStateSubscription;

    private void observeLoadState() {
        // Any earlier subscription is dropped first, so repeated attachView calls keep only one
        // live subscription.
        if (loadStateSubscription != null) {
            loadStateSubscription.unsubscribe();
        }
        // combineLatest emits only after both sources have reported a state, then on each change
        // of either; StatusCombiner folds the pair into one Integer that TabSelectAction passes to
        // showTab.
        loadStateSubscription = Observable.combineLatest(featuredSource.observeState(), recommendedSource.observeState(), StatusCombiner.getInstance()).subscribe(TabSelectAction.create(this));
    }

    void showTab(Integer status) {
        if (getView() != null) {
            getView().getTabPresenter().onPositionChanged(status);
        }
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent event) {
        if (getView() != null) {
            // A home tab click moves the tab to 6, jumps the list to the top and reloads both
            // sources, recommended first; with no view attached nothing happens.
            getView().getTabPresenter().onPositionChanged(6);
            getView().getBlitzView().scrollToPosition(0);

            recommendedSource.setRequest(PostListRequestFactory.buildTabRequest(recommendedRequest));
            featuredSource.setRequest(PostListRequestFactory.buildFeedRequest(featuredRequest));
        }
    }

    private boolean hasRecommendedGroups() {
        // The recommended source lists the account's own groups, so only a signed-in user has it.
        return serviceLocator.getSettingsStore().isLoggedIn();
    }

    @Subscribe
    public void onHomeGroupPresenterLoad(HomeGroupPresenterLoadEvent event) {
    }

    @Subscribe
    public void onMyGroupsViewMore(MyGroupsViewMoreEvent event) {
        if (getView() != null) {
            serviceLocator.getAnalytics().logEvent("Navigation", "TapViewMoreFromGroupsMyGroups");
            // The title is set to the signed-in user's name.
            getView().setTitle(AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull());
        }
    }

    @Subscribe
    public void onViewGroupCategories(ViewGroupCategoriesEvent event) {
        if (getView() != null) {
            serviceLocator.getAnalytics().logEvent("Navigation", "TapViewMoreFromGroupsRecommended");
            // Example: an expanded event while signed out opens the recommended categories and
            // logs only the Navigation event; every other case also logs CategoryCounter and opens
            // the group categories.
            if (event.expanded && !hasRecommendedGroups()) {
                getView().openRecommendedCategories();
                return;
            }

            serviceLocator.getAnalytics().logEvent("CategoryCounter", "TapGroupCategoriesFromRecommendedSection");
            getView().openGroupCategories();
        }
    }
}
