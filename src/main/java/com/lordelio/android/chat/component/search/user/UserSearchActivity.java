/*
 * Search screen for users. Each fragment gets an event scope made from "user-list-" plus the
 * current Clock.now() value, so launches at different times use different scopes.
 */
package com.lordelio.android.chat.component.search.user;

import android.support.v4.app.Fragment;

import com.lordelio.android.chat.component.search.SearchActivity;

import unnamed.Clock;

public class UserSearchActivity extends SearchActivity {

	@Override
	public void logScreenInfo() {

	}

	@Override
	public Fragment createFragment() {
        return UserSearchFragment.newInstance("user-list-" + Clock.now());
	}
}
