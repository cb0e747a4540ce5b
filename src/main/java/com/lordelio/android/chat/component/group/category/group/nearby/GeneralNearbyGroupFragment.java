/*
 * Supplies the shared group-list fragment base with its presenter: createPresenter builds a
 * GeneralNearbyFragment from the context and arguments bundle it is handed.
 */
package com.lordelio.android.chat.component.group.category.group.nearby;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.component.group.category.group.BaseGroupFragment;

import unnamed.GroupListModule;
import unnamed.GeneralNearbyFragment;

public class GeneralNearbyGroupFragment extends BaseGroupFragment {
    @Override
    protected GroupListModule createPresenter(Context context, Bundle bundle) {
        return new GeneralNearbyFragment(context, bundle);
    }
}
