/*
 * Fragment that shows the list of coins to buy. The constructor creates the shared state: one
 * BalanceCounter and one CookieTimerHelper, used by both the header presenter and the purchase
 * callbacks, plus an IapPurchaseSubscriber tied to the host activity's IAP controller. The create
 * hooks supply the data source, the renderer and the header-aware adapter. onStart loads content
 * and registers the subscriber and data source on the event bus, and onStop unregisters them.
 * Purchase results come back through the package-visible methods, which update the bonus, the
 * loading overlay and the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;

public class ProductListPresenter extends BaseSwipeRefreshFragment
{
    private BalanceCounter balanceCounter;
    private CookieTimerHelper cookieHelper;
    private CoreDataController repository;
    private Context context;
    private GroupApiTaskController dataSource;
    private IapPurchaseSubscriber iapHandler;

    public ProductListPresenter(final Context context, final CoreDataController repository) {
        super();
        this.dataSource = new GroupApiTaskController(context);
        this.repository = repository;
        // The context must be a BaseActivity, or this cast throws.
        this.iapHandler = new IapPurchaseSubscriber(((BaseActivity)context).getIAPController(), this);
        this.context = context;
        this.balanceCounter = new BalanceCounter();
        this.cookieHelper = new CookieTimerHelper(context);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Passes the saved state on to the timer helper.
        this.cookieHelper.onCreate(bundle);
    }

    @Override
    protected LinearLayoutManager createLayoutManager(final Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected BlitzPresenter createPresenter() {
        return new ProductListDataSource(this.dataSource, this.repository);
    }

    @Override
    protected ItemRenderer createRenderer() {
        return new ProductItemRenderer();
    }

    @Override
    protected View inflateLayout(final LayoutInflater layoutInflater) {
        return layoutInflater.inflate(2130968720, null);
    }

    @Override
    protected void setupRefresh(final SwipeRefreshLayout swipeRefreshLayout) {
        super.setupRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(2131689781);
        // Pull-to-refresh is switched off after the base setup, so the colour only matters if it
        // is enabled again.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void decorateList(final RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loadContent();
        EventBus2.register(this.iapHandler);
        // The subscriber is registered twice, once plainly and once under the list key
        // product-item, and onStop removes both registrations.
        EventBus2.register(((ProductListDataSource)this.presenter).getListKey(), this.iapHandler);
        EventBus2.register(this.getPresenter());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this.getPresenter());
        EventBus2.unregister(this.iapHandler);
        EventBus2.unregister(((ProductListDataSource)this.presenter).getListKey(), this.iapHandler);
    }

    /**
     * Called after a successful purchase. The amount joins the session bonus the header shows, the
     * loading overlay hides and the timer helper refreshes. The header only redraws after
     * refreshList runs.
     */
    void addBalance(final long value) {
        this.balanceCounter.addBalance(value);
        this.hideLoading();
        this.cookieHelper.refresh();
    }

    void hideLoading() {
        // The root view must exist and contain the loading view, so this and showLoading only work
        // while the fragment's view is alive.
        this.getRootView().findViewById(R.id.loading).setVisibility(View.GONE);
    }

    void refreshList() {
        this.getAdapter().notifyDataSetChanged();
    }

    void scrollToTop() {
        // Position 0 is the balance header.
        if (this.getLayoutManager() != null) {
            this.getLayoutManager().scrollToPosition(0);
        }
    }

    void showLoading() {
        this.getRootView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    void showPurchaseError() {
        this.hideLoading();
        Toast.makeText(this.context, this.context.getString(2131296999), Toast.LENGTH_LONG).show();
    }

    @Override
    protected BlitzAdapter createAdapter(BlitzPresenter presenter, ItemRenderer renderer) {
        // The header presenter gets the same counter and helper that addBalance updates, which is
        // how a purchase shows up in the header.
        final BalanceHeaderPresenter balanceHeaderPresenter = new BalanceHeaderPresenter(this.balanceCounter, this.cookieHelper);
        return new ProductListAdapterWithHeader(presenter, renderer, balanceHeaderPresenter);
    }

}
