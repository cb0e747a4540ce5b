/*
 * Settings fragment for linked social accounts. On creation it asks the profile store to fetch the
 * signed-in user. When the list is built for a signed-in user, it adds an icon, a header and two
 * switch rows. Each switch is on when the session holds a Facebook or a Google+ id, respectively.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.lordelio.android.library.rlogger.R;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.SettingRowBuilderImpl;
import unnamed.ViewFinder;

public class LinkedAccountOptionsFragment extends SettingsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetPendingLogin();
    }

    private void resetPendingLogin() {
        // The fetch runs only when signed in, with a one-element list holding the current user id.
        if (getAppSession().isLoggedIn()) {
            String uid = getSessionManager().getUserIdOrNull();

            ArrayList<String> uids = new ArrayList<>();
            uids.add(uid);
            AppController.getInstance().getProfile().fetchUsers(uids, null, -1);
        }
    }

    @Override
    public void buildSettingsList() {
        optionList = new SettingRowBuilderImpl(ViewFinder.findLinearLayout(getView(), R.id.settingsLinearLayout), settingsStore, clickListener);
        optionList.setOffset(0);
        optionList.setGravity(Gravity.CENTER_VERTICAL);

        if (isLoggedIn()) {
            optionList.addIcon(2131427774);
            optionList.addHeader(getString(2131297154));

            String uid = getSessionManager().getUserIdOrNull();
            String facebookUsername = getSessionManager().getFacebookId();
            String googlePlusUsername = getSessionManager().getGplusId();
            getSessionManager().isBindSocialPromptShown();

            // Rows 60 and 61 carry the "facebook" and "gplus" keys. An empty or null stored id
            // shows the switch off.
            optionList.addSwitchRow(60, "Facebook" + "" , null, createSwitchRow("facebook", !TextUtils.isEmpty(facebookUsername)), false);
            optionList.addSwitchRow(61, "Google+" + "" , null, createSwitchRow("gplus", !TextUtils.isEmpty(googlePlusUsername)), false);
        }

    }
}
