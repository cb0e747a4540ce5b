/*
 * A list row holder with an action footer holding a primary and a secondary button. The
 * constructor hides the content view and the footer, and the empty states show the footer again.
 * Setters return the holder, so setEvent, withScope and the text setters can be chained. A
 * primary-button tap then posts the stored event through EventBus2, under the key when one is set.
 * The loading state also hides the error view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ActionViewHolder extends BaseViewHolder {

    protected BaseEvent event;

    private TextView primaryButton;
    private TextView secondaryButton;
    private View footerView;

    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when the primary button is wired. The secondary button is never given this listener.
     */
    private View.OnClickListener clickListener = new ActionClickListener(this);

    public ActionViewHolder(View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.emptyHeaderText);
        footerView = itemView.findViewById(R.id.actionContainer);

        primaryButton = (TextView)itemView.findViewById(R.id.primaryButton);
        primaryButton.setOnClickListener(clickListener);

        secondaryButton = (TextView) itemView.findViewById(R.id.secondaryButton);

        // Don't show the contentView and footerView
        contentView.setVisibility(View.GONE);
        setFooterVisible(false);
    }

    protected void fireEvent() {
        // A null or empty key posts the event unscoped; after withScope("a"), later taps post
        // under key "a" instead.
        if(TextUtils.isEmpty(key)) {
            EventBus2.post(event);
        }
        else {
            EventBus2.post(key, event);
        }
    }


    public ActionViewHolder setFooterVisible(boolean show) {
        if(show) {
            footerView.setVisibility(View.VISIBLE);
        }
        else {
            footerView.setVisibility(View.GONE);
        }

        return this;
    }

    public ActionViewHolder setPrimaryText(String text) {
        primaryButton.setText(text);
        return this;
    }

    public ActionViewHolder setSecondaryText(String text) {
        secondaryButton.setText(text);
        return this;
    }

    public ActionViewHolder withScope(String scope) {
        key = scope;
        return this;
    }

    public ActionViewHolder setEvent(BaseEvent ev) {
        event = ev;
        return this;
    }

    @Override
    public void showLoading() {
        super.showLoading();

        errorView.setVisibility(View.GONE);
        // Hide footer for loading
        setFooterVisible(false);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        setFooterVisible(false);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        setFooterVisible(true);
    }

    @Override
    public void showEmptyMessage(String message) {
        super.showEmptyMessage(message);
        setFooterVisible(true);
    }
}
