package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter that uses a {@link Fragment} for each page. Fragments of pages that are
 * destroyed only keep their saved state, which is restored when the page is created again
 * under the same tag.
 */
public abstract class SavedFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;

    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private ArrayList<String> savedTags = new ArrayList<String>();

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentPrimary = null;

    public SavedFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    // Start of an update of the shown pages; nothing to prepare.
    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Returns the live fragment at the position if there is one. Otherwise it creates one with
     * getItem, restores its saved state when the tag matches, and queues an add under that tag.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // One transaction collects all adds and removes of an update; finishUpdate commits it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);

        // The saved state is only reused when the page still has the same tag
        String tag = getFragmentTag(position);
        // TextUtils.equals treats two nulls as equal, so with null tags the state is reused by
        // position alone.
        if (savedStates.size() > position && TextUtils.equals(tag, savedTags.get(position))) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // Pads with nulls so that set() is in range: size 1 and position 3 leave the size at 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New fragments start hidden. Only setPrimaryItem makes the primary one
        // visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment, tag);

        return fragment;
    }

    // Destroys the page's fragment and keeps its saved state and tag.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Both lists are padded together so that a state and its tag share an index.
        while (savedStates.size() <= position) {
            savedStates.add(null);
            savedTags.add(null);
        }
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        savedTags.set(position, fragment.getTag());
        // The position must already exist in fragments, which instantiateItem guarantees for any
        // page it created.
        fragments.set(position, null);

        currentTransaction.remove(fragment);
    }

    // Makes the given page's fragment the visible one.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility is switched only when the primary fragment changes.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    // End of an update of the shown pages; commits the pending transaction.
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commit();
            currentTransaction = null;
            // Runs the committed transaction immediately rather than on a later loop pass.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    // Saves the states, tags and current fragments of all pages.
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Returns null when there are no saved states and no live fragments.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
            state.putStringArrayList("tags", savedTags);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key holds the page index, which restoreState reads back: "f2" maps to
                // position 2.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            ArrayList<String> sstags = bundle.getStringArrayList("tags");
            if (sstags != null) {
                // The restored list replaces the field and is not copied.
                savedTags = sstags;
            } else {
                savedTags.clear();
            }
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // The "states" and "tags" entries do not start with "f", so only fragment entries
                // reach parseInt.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored fragments stay hidden until setPrimaryItem
                        // chooses the primary.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * Tag under which the fragment of a position is added.
     */
    public String getFragmentTag(int position) {
        // With this default every tag is null, so saved state is matched by position alone.
        return null;
    }
}
