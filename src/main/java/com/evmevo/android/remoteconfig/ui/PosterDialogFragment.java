/*
 * Shows a frameless dialog whose view comes from a PosterBuilder passed to setPresenter before the
 * fragment is created. Without a presenter, such as when the framework rebuilds the fragment and
 * the field is empty, the dialog dismisses itself at once and makes no view. Each dismissal path
 * here ends in dismissAllowingStateLoss, which also notifies the presenter.
 */
package com.evmevo.android.remoteconfig.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppResources2;
import unnamed.DialogDismissListener;
import unnamed.PosterBuilder;
import unnamed.ViewFinder;

public class PosterDialogFragment extends DialogFragment
        implements PosterBuilder.DismissListener {
    
    private PosterBuilder presenter;
    
    View.OnClickListener backdropClickListener = new DialogDismissListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            dismissAllowingStateLoss();
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, AppResources2.StyleIds.FancyDialogTheme);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenter == null) {
            return null;
        } else {
            // The presenter receives this fragment, which as a PosterBuilder.DismissListener can
            // be closed through onDismiss.
            final View rootView = presenter.createView(getActivity(), this);
            final View backdrop = ViewFinder.findView(rootView, AppResources2.ViewIds.backdrop);
            // The backdrop view is optional; the click listener is attached only when the layout
            // contains one.
            if (backdrop != null) {
                backdrop.setOnClickListener(backdropClickListener);
            }
            return rootView;
        }
    }
    
    public void setPresenter(PosterBuilder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        dismissAllowingStateLoss();
    }
    
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (presenter != null){
            presenter.triggerAutoDismiss();
        }
    }
}
