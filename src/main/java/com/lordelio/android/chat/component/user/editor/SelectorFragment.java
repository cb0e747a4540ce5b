/*
 * Badge selector screen whose view and selection state live in a SelectorPresenter. The presenter
 * is built from the profile attribute and initially selected codes in the arguments, and it is
 * attached as a lifecycle hook. The toolbar navigation icon, a LeaveSelectorEvent and a back press
 * all end in finishWithSelection, which returns the chosen badge codes with RESULT_OK. Bus
 * subscriptions on the selector scope exist only between onStart and onStop, and only when a view
 * was created.
 */
package com.lordelio.android.chat.component.user.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.OnBackPressedEvent;
import com.lordelio.android.chat.otto.user.LeaveSelectorEvent;
import com.lordelio.android.library.rlogger.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppController;
import unnamed.Badge;
import unnamed.EventBus2;
import unnamed.SelectorPresenter;
import com.squareup.otto.Subscribe;

public class SelectorFragment extends BaseFragment implements View.OnClickListener {

    protected SelectorPresenter presenter;

    private String headerText;
    private String profileAttribute;
    private ArrayList<String> selectedValues;

    public static SelectorFragment newInstance(String header, ArrayList<String> selected, String profileAttr) {
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        bundle.putStringArrayList("selected", selected);
        bundle.putString("profile_attr", profileAttr);
        SelectorFragment fragment = new SelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        headerText = bundle.getString("header");
        profileAttribute = bundle.getString("profile_attr");
        selectedValues = bundle.getStringArrayList("selected");

        setHasOptionsMenu(true);

        // createPresenter is an overridable factory, so subclasses can supply a different
        // presenter for the same callback.
        presenter = createPresenter(AppController.getInstance().context, new SelectorPresenter.SelectorCallback(profileAttribute, selectedValues));
        addLifecycleHook(presenter);
        // The presenter is registered as a hook first, and then its onCreate is called directly
        // with the saved state.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return presenter.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a view the toolbar is skipped and the fragment never registers, so back presses
        // fall through to the activity's default handling.
        if (getView() != null) {
            Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(2130838015);
            toolbar.setNavigationOnClickListener(this);
            toolbar.setTitle(headerText);

            EventBus2.register(SelectorActivity.SCOPE, this);
        }
    }

    @Override
    public void onStop() {
        EventBus2.unregister(SelectorActivity.SCOPE, this);
        super.onStop();

    }

    public SelectorPresenter createPresenter(Context context, SelectorPresenter.SelectorCallback callback) {
        return new SelectorPresenter(context, callback);
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        // "multi" tells the receiver which type "selected" holds: a string list for multi-select,
        // a single string otherwise.
        data.putExtra("multi", presenter.isMultiSelect());
        if (presenter.isMultiSelect()) {
            List<Badge> badges = presenter.getSelectedBadges();
            ArrayList<String> values = new ArrayList<>();
            // Example: selected badges with codes A and B give the list ["A", "B"].
            for (Badge badge : badges) {
                values.add(badge.getCode());
            }
            data.putExtra("selected", values);
        } else {
            Badge badge = presenter.getSelectedBadge();
            // With no single selection, "selected" is left out, but the result is still RESULT_OK.
            if (badge != null) {
                data.putExtra("selected", badge.getCode());
            }
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        finishWithSelection();
    }

    @Subscribe
    public void onLeaveSelector(LeaveSelectorEvent event) {
        finishWithSelection();
    }

    @Subscribe
    public void onBackPressed(OnBackPressedEvent event) {
        finishWithSelection();
        // Marking the event handled stops SelectorActivity from running its default back handling
        // after this has already finished the activity.
        event.handled = true;
    }

}
