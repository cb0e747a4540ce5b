/*
 * Fragment base that delays inflating its real layout until the fragment is visible to the user.
 * onCreateView inflates a loading-spinner layout and points its ViewStub at getLayoutResId. It
 * inflates the stub at once only if the visibility hint is already true; otherwise
 * setUserVisibleHint inflates it later. Either path passes the inflated view and saved state to
 * initStubView and then calls markStubInflated, which hides the loading view and sets the flag
 * that blocks a second inflation.
 */
package com.lordelio.android.chat.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.lordelio.android.chat.R;

import unnamed.ViewFinder;

public abstract class BaseViewStubFragment extends BaseFragment{
    private ViewStub viewStub;
    private Bundle savedState;
    private boolean inflated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_loading_spinner, container ,false);
        viewStub = (ViewStub) ViewFinder.findView(rootView, R.id.stub);
        viewStub.setLayoutResource(getLayoutResId());
        // Reset on each onCreateView because a new root and stub are made each time the view is
        // recreated.
        inflated = false;

        // Kept for the setUserVisibleHint path, which receives no bundle of its own.
        savedState = savedInstanceState;
        if(getUserVisibleHint() && !inflated){
            initStubView(viewStub.inflate(), savedState);
            markStubInflated(rootView);
        }

        return rootView;
    }

    public void markStubInflated(View container){
        inflated = true;
        // With a null container, such as getView() before a view exists, only the flag is set.
        if(container != null) {
            ViewFinder.findView(container, R.id.loading).setVisibility(View.GONE);
        }
    }

    /**
     * A hint that arrives before onCreateView finds viewStub null and does nothing. onCreateView
     * then checks getUserVisibleHint itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the viewStub is null, ignore
        if(isVisibleToUser && viewStub != null && !inflated) {
            initStubView(viewStub.inflate(), savedState);
            markStubInflated(getView());
        }
    }

    public boolean isInflated(){
        return inflated;
    }

    protected abstract void initStubView(View inflatedStub, Bundle savedInstanceState);
    protected abstract int getLayoutResId();
}
