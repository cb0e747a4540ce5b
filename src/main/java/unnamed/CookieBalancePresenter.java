/*
 * Presenter for the cookie balance control. While started, it listens on EventBus2 for balance
 * clicks, tracks each one, and opens the badge rules link when a navigator is present. refresh
 * delegates to loadState, and refreshState maps canGive and isLoaded onto the enabled or disabled
 * look.
 */
package unnamed;

import unnamed.Presenter.MvpView;
import com.squareup.otto.Subscribe;

public class CookieBalancePresenter extends ViewPresenter<CookieBalancePresenter.CookieBalanceContract> {
    private AppNavigator balanceProvider;
    private boolean canGive;
    private boolean isLoaded;

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public void refreshState() {
        if (getView() != null) {
            // Both flags must hold; canGive true with isLoaded false still shows the disabled
            // look.
            if (canGive && isLoaded) {
                getView().showEnabled();
            } else {
                getView().showDisabled();
            }
        }
    }

    @Override
    public void bindView(CookieBalanceContract view) {
        super.bindView(view);
        refreshState();
    }

    public void refresh() {
        loadState();
    }

    @Subscribe
    public void onCookieBalanceClickEvent(CookieBalanceClickEvent event) {
        // The tap is tracked even when no navigator is set.
        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapWallet");
        if (balanceProvider != null) {
            balanceProvider.openBadgeRulesLink();
        }
    }

    public interface CookieBalanceContract extends MvpView {
        void showEnabled();

        void showDisabled();
    }

    public static final class CookieBalanceClickEvent {
    }
}
