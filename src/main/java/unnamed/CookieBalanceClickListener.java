/*
 * Turns any click into a CookieBalanceClickEvent on EventBus2, which CookieBalancePresenter
 * handles while started; the clicked view is not consulted.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.CookieBalanceView;

public class CookieBalanceClickListener implements View.OnClickListener {
    final CookieBalanceView view;
    public CookieBalanceClickListener(CookieBalanceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(new CookieBalancePresenter.CookieBalanceClickEvent());
    }
}
