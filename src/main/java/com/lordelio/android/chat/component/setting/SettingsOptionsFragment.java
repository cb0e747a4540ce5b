/*
 * Main options list. On creation it reads the "notification" argument, tracks the "More" screen
 * and fetches the signed-in user's profile. buildSettingsList then adds rows through the builder,
 * and the flag and the sign-in state choose which sections appear. With the flag set, only the
 * signed-in block is built, so a signed-out user with the flag set gets an empty list.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;
import android.view.Gravity;

import com.lordelio.android.library.rlogger.R;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.SettingRowBuilderImpl;
import unnamed.ViewFinder;

public class SettingsOptionsFragment extends SettingsFragment {
    private boolean notificationOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.visible = false;
        this.pendingRefresh = true;

        // Without arguments the flag stays false and the full list is built.
        if(getArguments() != null) {
            notificationOptions = getArguments().getBoolean("notification", false);
        }

        getLogger().trackScreen("More");

        resetPendingLogin();
    }

    private void resetPendingLogin() {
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

        // This block appears only when the flag is false, and row 52 additionally needs sign-in.
        if (!notificationOptions) {
            optionList.addHeader(getString(2131297153));

            if (isLoggedIn()) {
                optionList.addRow(52, getString(2131297189), null);
            }

            optionList.addDivider();

            // The account section depends on sign-in as well as the flag.
            if (isLoggedIn()) {
                optionList.addHeader(getString(2131297151));

                optionList.addFlaggedRow(25, getString(2131297122), null, true);

                // Row 24's label is picked from two string resources according to whether the user
                // state reports a password.
                optionList.addFlaggedRow(24, getString(AppController.getInstance().getUserState().isHasPassword() ? 2131297114 : 2131297185), null, true);

                optionList.addDivider();
            }
        }


        // This block depends only on sign-in, so it is the whole content when the flag is set.
        if (isLoggedIn()) {
            optionList.addHeader(getString(2131297177));

            optionList.addRow(71, getString(2131297132), null);

            optionList.addDivider();

            optionList.addHeader(getString(2131297174));
            optionList.addRow(72, getString(2131297134), null);
            optionList.addRow(73, getString(2131297135), null);
            optionList.addRow(74, getString(2131297133), null);
            optionList.addDivider();

            optionList.addSpacer();
            optionList.addDivider();

            optionList.addRow(9, getString(2131297137), null);
            // Row 8 is added only when hasVibrator reports a vibrator on the device.
            if (hasVibrator()) {
                optionList.addRow(8, getString(2131297144), null);
            }
            optionList.addDivider();
        }

        // Trailing section, again only when the flag is false, built whether or not the user is
        // signed in.
        if (!notificationOptions) {
            optionList.addSpacer();
            optionList.addDivider();

            optionList.addFlaggedRow(53, getString(2131297115), null, true);
            optionList.addDivider();

            optionList.addSpacer();
            optionList.addDivider();
        }
    }
}
