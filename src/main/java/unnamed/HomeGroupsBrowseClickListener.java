/*
 * A click listener that calls the fragment's onSearchTextClick with the clicked view. Instances
 * come only from create(), because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.HomeGroupsFragment;

public final class HomeGroupsBrowseClickListener implements View.OnClickListener {
    private final HomeGroupsFragment fragment;

    private HomeGroupsBrowseClickListener(final HomeGroupsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final HomeGroupsFragment fragment) {
        return new HomeGroupsBrowseClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onSearchTextClick(view);
    }
}
