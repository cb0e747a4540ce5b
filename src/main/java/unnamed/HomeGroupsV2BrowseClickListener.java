/*
 * A click listener that calls the V2 fragment's onSearchTextClick with the clicked view. Instances
 * come only from create(), because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.HomeGroupsFragmentV2;

public final class HomeGroupsV2BrowseClickListener implements View.OnClickListener {
    private final HomeGroupsFragmentV2 fragment;

    private HomeGroupsV2BrowseClickListener(final HomeGroupsFragmentV2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final HomeGroupsFragmentV2 fragment) {
        return new HomeGroupsV2BrowseClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onSearchTextClick(view);
    }
}
