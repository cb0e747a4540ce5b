/*
 * Builds and binds the header row of the product list, which shows the user's current balance and
 * a session bonus read from the shared BalanceCounter. Creating a holder inflates the header
 * layout and hands its amount and timer views to CookieTimerHelper once. Binding only rewrites the
 * two texts and the bonus visibility, so it can run on every rebind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

public class BalanceHeaderPresenter
{
    private BalanceCounter balanceCounter;
    private CookieTimerHelper cookieHelper;
    
    public BalanceHeaderPresenter(final BalanceCounter balanceCounter, final CookieTimerHelper cookieHelper) {
        this.balanceCounter = balanceCounter;
        this.cookieHelper = cookieHelper;
    }
    
    public RecyclerView.ViewHolder createBalanceHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2130968646, viewGroup, false);
        // The timer is attached at creation rather than at bind, so each header view gets it once
        // however often the list rebinds it.
        this.cookieHelper.bindTimer(inflate.findViewById(R.id.amt_text), (RelativeLayout)inflate.findViewById(R.id.timer_text), inflate.getResources().obtainTypedArray(2131755008), true);
        return new BalanceHeaderViewHolder(inflate);
    }
    
    public void bindBalanceHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BalanceHeaderViewHolder balanceHeaderViewHolder = (BalanceHeaderViewHolder)holder;
        // The main amount comes from the app-wide user state and is formatted with the default
        // locale's grouping, for example 12345 shows as 12,345 in an English locale.
        balanceHeaderViewHolder.amountText.setText(NumberFormat.getInstance().format(AppController.getInstance().getUserState().getCurrentBalance()));
        // Shows the session sum with a plus sign, for example +50. Visible only above zero.
        balanceHeaderViewHolder.bonusText.setText("+" + String.valueOf(this.balanceCounter.getBalance()));
        if (this.balanceCounter.getBalance() > 0L) {
            balanceHeaderViewHolder.bonusText.setVisibility(View.VISIBLE);
            return;
        }
        balanceHeaderViewHolder.bonusText.setVisibility(View.GONE);
    }
    
    /**
     * Finds the two text views once at creation, so that bind does not search the view tree again.
     */
    static class BalanceHeaderViewHolder extends RecyclerView.ViewHolder
    {
        TextView amountText;
        TextView bonusText;
        
        public BalanceHeaderViewHolder(final View view) {
            super(view);
            this.amountText = (TextView)view.findViewById(R.id.amt_text);
            this.bonusText = (TextView)view.findViewById(R.id.additional_amt_text);
        }
    }
}
