/*
 * Shows a user's about section as caption rows, for either a user id (type 0) or an account id
 * (type 1) chosen by the factory methods. When the stub inflates, it adds one row per label key,
 * loads the profile from the post manager and binds the sections through a ProfileInfoBinder.
 * Pull-to-refresh is routed through a RefreshChildController in the parent's refresh scope and
 * sends a network request tagged with requestId. A UserProfileResponseEvent with that timestamp,
 * arriving while the fragment is started, runs a ProfileRefreshTask on the background executor.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

import unnamed.AppController;
import unnamed.BackgroundExecutor;
import unnamed.Clock;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.PerformanceTracker;
import unnamed.ProfileGroupClickListener;
import unnamed.ProfileInfoBinder;
import unnamed.ProfileMessageClickListener;
import unnamed.ProfileModel;
import unnamed.ProfileRefreshTask;
import unnamed.RefreshChildController;
import unnamed.StringUtil;
import unnamed.TimedEvent;
import unnamed.ViewFinder;

public class ProfileAboutFragment extends BaseViewStubFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once from Clock.now at construction, so every request from this instance shares one tag
     * and responses tagged for other instances are ignored.
     */
    private long requestId;

    private ProfileInfoBinder headerPresenter;
    private RefreshChildController refreshPresenter;

    private LinearLayout infoContainer;

    private ProfileModel profile;

    /**
     * 0 selects lookup by userId and 1 by accountId; loadProfile and requestProfile treat any
     * value other than 0 as the account case.
     */
    private int profileType;
    private long accountId;
    private String userId;


    private View.OnClickListener retryListener = new ProfileGroupClickListener(this);
    private View.OnClickListener headerClickListener = new ProfileMessageClickListener(this);


    public ProfileAboutFragment() {
        this.requestId = Clock.now();
    }

    /**
     * These static helpers expose the private profile, reload step and refresh controller to
     * callers outside the class.
     */
    public static ProfileModel getProfile(ProfileAboutFragment fragment) {
        return fragment.profile;
    }

    public static void refreshProfile(ProfileAboutFragment fragment) {
        fragment.reloadProfile();
    }

    public static RefreshChildController getRefreshPresenter(ProfileAboutFragment fragment) {
        return fragment.refreshPresenter;
    }

    public static ProfileAboutFragment newInstanceForUser(String userId, String scopeId) {
        Bundle arguments = new Bundle();
        arguments.putString("user_id", userId);
        arguments.putInt("type", 0);
        arguments.putString("parent_swipe_refresh_scope", scopeId);

        ProfileAboutFragment fragment = new ProfileAboutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ProfileAboutFragment newInstanceForAccount(long accountId, String scopeId) {
        Bundle arguments = new Bundle();
        arguments.putLong("account_id", accountId);
        arguments.putInt("type", 1);
        arguments.putString("parent_swipe_refresh_scope", scopeId);

        ProfileAboutFragment fragment = new ProfileAboutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileType = getArguments().getInt("type", 0);
        accountId = getArguments().getLong("account_id", 0);
        userId = getArguments().getString("user_id");

        // The controller is given the parent's refresh scope and is tied to this fragment's
        // lifecycle through addLifecycleHook.
        refreshPresenter = new RefreshChildController((getArguments() == null ? null : getArguments().getString("parent_swipe_refresh_scope")));
        addLifecycleHook(refreshPresenter);
    }


    @Override
    public void initStubView(View view, Bundle savedInstanceState) {
        // Order matters: the rows are added first, loadProfile creates the binder, and only then
        // can setView use it, so moving setView earlier would hit a null headerPresenter on first
        // inflation.
        addStatRows(getLayoutInflater(savedInstanceState), view);
        loadProfile();
        headerPresenter.setView(view);
        bindProfileSections();

        // Ends the PERF_PROFILE measurement once the view is bound; onDestroy cancels it.
        PerformanceTracker.getInstance("PERF_PROFILE").end();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_profile_about;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes no layout of its own and registers this fragment as the refresh listener.
        refreshPresenter.setRefreshLayout(null, this);
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onDestroy() {
        // The binder is null if the stub never inflated, so it is detached only when it exists.
        if (headerPresenter != null) {
            headerPresenter.detach();
        }

        super.onDestroy();

        PerformanceTracker.getInstance("PERF_PROFILE").cancel();
    }

    /**
     * Adds a caption row for each profile info label
     */
    private void addStatRows(LayoutInflater inflater, View rootView) {
        infoContainer = ViewFinder.findLinearLayout(rootView, R.id.container);
        // One row is added per map key, in the map's iteration order, with the mapped caption
        // resource.
        for (int i : ProfileInfoBinder.getLabelIdMap().keySet()) {
            infoContainer.addView(createStatRow(inflater, i, ProfileInfoBinder.getLabelIdMap().get(i)));
        }
    }

    private View createStatRow(LayoutInflater inflater, int propertyKey, int caption) {
        // Inflated with a null parent so the row itself is returned and addStatRows adds it.
        View row = inflater.inflate(R.layout.row_profile_info_caption_content, null);
        // The row's id is set to its property key, so each row can be found by that key.
        row.setId(propertyKey);
        ViewFinder.findTextView(row, R.id.caption).setText(caption);
        return row;
    }

    private void bindProfileSections() {
        headerPresenter.bindAll();
        headerPresenter.bindLocation();
        headerPresenter.bindEmail();
    }



    /*
    LOADER
    =========================================================================================================  */
    private void loadProfile() {
        if (profileType == 0) {
            // Only the user-id path goes through findUser, called with null and true; the account
            // path uses getUserByAccountId.
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().findUser(userId, null, true));
        } else {
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().getUserByAccountId(accountId));
        }

        // The binder is created once and reused by later reloadProfile calls, which only swap in
        // the new user.
        if (headerPresenter == null) {
            headerPresenter = new ProfileInfoBinder();
        }
        headerPresenter.setUser(profile);
    }

    private void reloadProfile() {
        loadProfile();
        bindProfileSections();
    }

    private void requestProfile() {
        if (profileType == 0) {
            AppController.getInstance().getProfile().fetchUsers(StringUtil.singletonList(userId), null, requestId);
        } else {
            // The account id is sent as its decimal string, so 42 becomes "42".
            AppController.getInstance().getProfile().inviteSingleAccount("" + accountId, 0, requestId);
        }


    }

    /*
    EVENTS
    ======================================================================================================== */
    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        TimedEvent timedEvent = event.response;
        // Responses without a timed event are dropped.
        if (timedEvent == null) return;

        // Only a response carrying this fragment's requestId starts a refresh, which keeps other
        // profile requests from reloading this page.
        if (timedEvent.timestamp == requestId) {
            new ProfileRefreshTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    @Override
    public void onRefresh() {
        requestProfile();
    }
}
