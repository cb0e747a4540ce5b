/*
 * Support-library fragment that hands its work to a delegate which subclasses build from the
 * fragment arguments. onCreate builds the delegate, and onCreateView, onStart, onResume, onPause
 * and onStop each call the matching delegate method, so none of them may run before onCreate. Each
 * lifecycle override calls super before the delegate, and onDestroy only calls super.
 */
package com.lordelio.android.blitz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseBlitzFragment;

public abstract class BlitzFragment extends Fragment {
    /**
     * Null until onCreate runs, so getDelegate returns null before then.
     */
    private BaseBlitzFragment delegate;

    public BaseBlitzFragment getDelegate() {
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before delegate.onCreate so that it exists for every later callback; getArguments
        // returns null when no bundle was set.
        delegate = createDelegate(getArguments());
        delegate.onCreate(savedInstanceState);
    }

    public abstract BaseBlitzFragment createDelegate(Bundle args);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate supplies the entire view hierarchy, and the fragment adds nothing of its
        // own.
        return delegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }
}
