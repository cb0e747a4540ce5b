/*
 * A click listener that calls the fragment's onSearchViewClick with the clicked view. Instances
 * come only from create(), because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.HomeGroupsFragment;

public final class HomeGroupsCreateClickListener implements View.OnClickListener {
    private final HomeGroupsFragment fragment;

    private HomeGroupsCreateClickListener(final HomeGroupsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final HomeGroupsFragment fragment) {
        return new HomeGroupsCreateClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onSearchViewClick(view);
    }
}
