/*
 * A fragment that hands its view and lifecycle to a GroupListModule. onCreate builds the module
 * from the application context and the fragment arguments, registers it as a lifecycle hook and
 * calls its onCreate. onCreateView and onActivityCreated then forward to it, so the module must
 * exist before either runs.
 */
package com.lordelio.android.chat.component.group.category.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;

import unnamed.AppController;
import unnamed.GroupListModule;

public class BaseGroupFragment extends BaseFragment {
    public GroupListModule presenter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application-wide context is used here, not the fragment's own context, so the module
        // does not depend on this fragment's host.
        Context context = AppController.getInstance().context;
        Bundle args = getArguments();
        presenter = createPresenter(context, args);
        addLifecycleHook(presenter);

        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return presenter.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.onActivityReady(getBaseActivity2(), savedInstanceState);
    }

    /**
     * Subclasses override this to supply a different module; args may be null when no arguments
     * were set.
     */
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new GroupListModule(context, args);
    }

}
