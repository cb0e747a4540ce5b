/*
 * Screen where the user picks groups to join, with a nested unnamed.JoinGroupsFragment as
 * presenter. It subscribes to EventBus2 from onStart to onStop. A SubmitJoinGroupsEvent starts the
 * join, and a UserJoinGroupsResponseEvent closes the activity with RESULT_OK. A
 * GroupListHeaderToggleEvent selects or clears all groups.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.otto.group.GroupListHeaderToggleEvent;
import com.lordelio.android.chat.otto.group.SubmitJoinGroupsEvent;
import com.lordelio.android.group.core.otto.response.UserJoinGroupsResponseEvent;
import com.lordelio.android.library.rlogger.R;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.GroupListModule;
import unnamed.MyGroupRequestParams;
import com.squareup.otto.Subscribe;

/**
 * Selection lives in a unnamed.JoinGroupsFragment presenter; submitting arrives as a
 * SubmitJoinGroupsEvent.
 */
public class JoinGroupsFragment extends CombinedGroupsFragment {

    /**
     * Created on first use by getProgressDialog and released in onDestroy so it does not outlive
     * the fragment.
     */
    private ProgressDialog progressDialog;
    @Override
    protected GroupListModule createPresenter(Context context, Bundle args) {
        return new unnamed.JoinGroupsFragment(context, args);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886100, menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog before the fragment goes, so the dialog does not stay attached
        // to a finished activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Skipping finishes without setting a result, so the caller does not get the RESULT_OK
        // that a completed join sends.
        if (id == R.id.action_skip) {
            getActivity().finish();
        } else {
            handled = false;
        }
        return handled;
    }

    private void joinSelectedGroups(){
        // Returns when the fragment is detached, since the dialog, the toast and the controller
        // all need the activity.
        if (getActivity() == null) return;

        if (presenter != null && presenter instanceof unnamed.JoinGroupsFragment) {
            ArrayList<String> ids = ((unnamed.JoinGroupsFragment) presenter).getSelectedIds();
            // Check at least three groups are selected
            if (ids.size() >= 3) {
                getProgressDialog().setMessage(getString(2131296866));
                getProgressDialog().show();

                // Gives each selected group status 1 and sets its flag for the
                // MyGroupRequestParams URL before the server has answered.
                for(String gid:ids){
                    getImageLoader().setGroupStatus(gid, 1);

                    getImageLoader().setGroupFlagByUrl(new MyGroupRequestParams().build(), gid, true);
                }

                // The label is the ids joined with commas, for example "a,b,c", and the count
                // event receives ids.size(), so 3 for that list.
                getLogger().logEventWithLabel("GroupCounter", "JoinGroups", TextUtils.join(",", ids));
                getLogger().logEvent("GroupCounter", "JoinGroupsCount", "", ids.size());

                GroupApiTaskController controller = new GroupApiTaskController(getActivity());
                // The progress dialog stays up until onUserJoinGroupsResponseEvent dismisses it.
                controller.updateGroupMembership(ids, true, null);

            } else {
                getBaseActivity2().showToast(getString(2131296867));
            }
        }
    }

    @Subscribe
    public void onSubmitJoinGroupsEvent(SubmitJoinGroupsEvent event){
        joinSelectedGroups();
    }

    @Subscribe
    public void onUserJoinGroupsResponseEvent(UserJoinGroupsResponseEvent event){
        // Returns when the fragment is detached, because there is then no activity to finish.
        if (getActivity() == null) return;

        getProgressDialog().dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Subscribe
    public void onGroupListHeaderToggleEvent(GroupListHeaderToggleEvent event){
        // event.expanded true selects every group and false clears the selection.
        if (presenter != null && presenter instanceof unnamed.JoinGroupsFragment) {
            ((unnamed.JoinGroupsFragment) presenter).setAllSelected(event.expanded);
        }
    }

    private ProgressDialog getProgressDialog(){
        if(progressDialog == null){
            // ProgressDialog.show creates the dialog and displays it at once, with an
            // indeterminate spinner and empty title and message; callers then set the message.
            progressDialog = ProgressDialog.show(getActivity(), "", "", true);
        }
        return progressDialog;
    }
}
