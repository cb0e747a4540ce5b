/*
 * Hosts a product list screen by creating a presenter once in onCreate and forwarding view
 * creation and each start, resume, pause and stop callback to it, always after the fragment's own
 * super call. The presenter must exist before onCreateView runs, which holds because the fragment
 * lifecycle calls onCreate first.
 */
package com.lordelio.android.chat.component.iap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;

import unnamed.BaseBlitzFragment;
import unnamed.ProductListPresenter;

public class ProductListFragment extends BaseFragment {

    private BaseBlitzFragment presenter;

    /**
     * The argument bundle is left empty; onCreate passes it to createPresenter, which does not
     * read it.
     */
    public static ProductListFragment newInstance() {
        Bundle args = new Bundle();

        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    protected BaseBlitzFragment createPresenter(Bundle savedInstanceState) {
        return new ProductListPresenter(getActivity(), getImageLoader());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter(getArguments());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return presenter.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

}
