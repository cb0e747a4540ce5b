/*
 * Finds the listing fragment by tag instead of by container id, keeping the rest of
 * DefaultFragmentProvider's behaviour.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class TaggedFragmentProvider extends DefaultFragmentProvider {
    private String fragmentTag;

    public TaggedFragmentProvider(FragmentActivity activity, int fragmentId, String fragmentTag) {
        super(activity, fragmentId);
        this.fragmentTag = fragmentTag;
    }

    @Override
    protected Fragment getListingFragment() {
        // Returns null when no fragment carries fragmentTag; the id passed to super plays no part
        // in this lookup.
        return getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }
}
