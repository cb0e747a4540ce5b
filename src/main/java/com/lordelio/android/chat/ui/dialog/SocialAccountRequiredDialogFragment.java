/*
 * Shows a dialog that asks the user to link a social account, and logs an analytics event when it
 * appears and on each button press. Only the positive button acts. It posts a
 * RequestSocialConnectEvent on the event bus, on the channel named by the "scope" argument when
 * one is given. The negative button only logs.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.auth.RequestSocialConnectEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;
import unnamed.EventBus2;

public class SocialAccountRequiredDialogFragment extends SimpleConfirmDialogFragment {
    /**
     * Bus channel read from the "scope" argument; null or empty sends the event to the default bus
     * instead.
     */
    private String scope;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scope = getArguments().getString("scope");
        // Back presses and taps outside don't cancel it, so the user must answer with one of the
        // two buttons.
        setCancelable(false);

        AppController.getInstance().getOmSdk().trackEvent("Navigation", "LinkSocialDialogShow");
    }

    @Override
    public String getTitle() {
        return "Social Account Required";
    }

    @Override
    public String getMessage() {
        return "Your are required to link your social account to perform this action.";
    }

    @Override
    public String getPositiveText() {
        return "LINK NOW";
    }

    @Override
    public String getNegativeText() {
        return "NO";
    }

    @Override
    public void onPositiveClick() {
        AppController.getInstance().getOmSdk().trackEvent("Navigation", "LinkSocialDialogYes");
        requestSocialConnect(true);
    }

    @Override
    public void onNegativeClick() {
        AppController.getInstance().getOmSdk().trackEvent("Navigation", "LinkSocialDialogNo");
        requestSocialConnect(false);
    }

    /**
     * Posts only when link is true; onNegativeClick passes false and so posts nothing.
     */
    private void requestSocialConnect(boolean link) {
        if (link) {
            // For example, a scope of "profile" posts on that channel, while a null or "" scope
            // falls to the no-channel post.
            if (TextUtils.isEmpty(scope)) {
                EventBus2.post(new RequestSocialConnectEvent());
            } else {
                EventBus2.post(scope, new RequestSocialConnectEvent());
            }
        }
    }
}
