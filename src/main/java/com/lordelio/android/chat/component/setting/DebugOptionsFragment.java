/*
 * Settings fragment that clears the inherited visible flag and builds no rows. It only creates the
 * row builder over the settings layout, with zero offset and rows centred vertically.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;
import android.view.Gravity;

import com.lordelio.android.library.rlogger.R;

import unnamed.SettingRowBuilderImpl;
import unnamed.ViewFinder;

public class DebugOptionsFragment extends SettingsFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.visible = false;
	}

    @Override
    public void buildSettingsList() {
        optionList = new SettingRowBuilderImpl(ViewFinder.findLinearLayout(getView(), R.id.settingsLinearLayout), settingsStore, clickListener);
		optionList.setOffset(0);

		optionList.setGravity(Gravity.CENTER_VERTICAL);
    }


}
