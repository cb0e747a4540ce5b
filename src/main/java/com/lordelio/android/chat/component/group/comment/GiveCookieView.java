/*
 * Shows a cookie amount next to an icon, with a normal style and a highlighted style. setAmount
 * and setHighlight do not change the views themselves; each builds a runnable from this view and
 * its value and passes it to AvatarsUpdater.post. updateAmountText and applyStyle change the views
 * directly. The CommentListingListener methods are stubs here.
 */
package com.lordelio.android.chat.component.group.comment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.library.rlogger.R;

import unnamed.AvatarsUpdater;
import unnamed.BasePresenter;
import unnamed.CommentListingListener;
import unnamed.CookieViewBooleanRunnable;
import unnamed.CookieViewFloatRunnable;
import unnamed.TextFormatter;
import android.support.v4.content.ContextCompat;
import android.databinding.ViewDataBinding;

public class GiveCookieView extends LinearLayout implements CommentListingListener {
    private ImageView icon;
    private TextView amountText;

    public void setAmount(final float amount){
        AvatarsUpdater.post(this,CookieViewFloatRunnable.create(this,amount));
    }
    public void updateAmountText(float amount){
        // Only a positive amount is shown: 12.5 is formatted with 0 as the last argument and made
        // visible, while 0 or -3 hides the text with GONE, so it takes up no space.
        if(amount>0){
            amountText.setText(TextFormatter.formatAmount(getContext(), amount, 0));
            amountText.setVisibility(VISIBLE);
        }else{
            amountText.setVisibility(GONE);
        }
    }
    public void setHighlight(boolean highlight) {
        AvatarsUpdater.post(this,CookieViewBooleanRunnable.create(this,highlight));
    }
    public void applyStyle( boolean highlight ) {

        // The normal background and color are the defaults, and highlight swaps both together, so
        // the background and the tint never come from different styles.
        int parentBg = R.drawable.bg_comment_cookie;
        int highlightColor = R.color.like_active;


        if(highlight){
            parentBg = R.drawable.bg_comment_cookie_highlight;
            highlightColor = R.color.like_active_highlight;
        }

        setBackgroundResource(parentBg);

        // The color resource becomes an actual color value, and that one value tints both the icon
        // and the amount text.
        int newColor = ContextCompat.getColor(getContext(),highlightColor);
        icon.setColorFilter(newColor);
        amountText.setTextColor(newColor);
    }

    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> basePresenter) {
        // Not use
    }

    @Override
    public ViewDataBinding getBinding() {
        // Not use here
        return null;
    }

    protected GiveCookieView() {
        super(null);
    }

}
