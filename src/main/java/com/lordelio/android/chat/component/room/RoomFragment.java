/*
 * Shows the room list with a search button, and swaps it for a logged-out panel when there is no
 * session. newInstance packs the launch options into arguments and onCreate unpacks them. onCreate
 * also builds a pending-action handler, and onCreateView builds the RoomController over the list;
 * both are added as lifecycle hooks. Bus events received between onStart and onStop lead to
 * search, profile or chat-request navigation, to finishing the activity, or to refreshing the
 * login views.
 */
package com.lordelio.android.chat.component.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseChatFragment;
import com.lordelio.android.chat.otto.FinishActivityEvent;
import com.lordelio.android.chat.otto.auth.LoggedOutEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;

import unnamed.ChatRequestEvent;
import unnamed.EmptyEvent;
import unnamed.EventBus2;
import unnamed.PendingActionHandler;
import unnamed.RoomClickListener;
import unnamed.RoomController;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;
import unnamed.WelcomeButtonsBinder;


public class RoomFragment extends BaseChatFragment {

    private ListView listView;
    private Button searchButton;

    private RoomController roomController;
    private PendingActionHandler actionHandler;

    private String prefillText;
    private int tabPos;
    private boolean showMenu;

    private boolean isExperiment = true;

    private WelcomeButtonsBinder welcomeButtons;


    ///////////////////////////////////////////////////////////////////////////
    // Create
    ///////////////////////////////////////////////////////////////////////////

    private static long unsetId = -1;
    private static long initialId = 0;

    /**
     * Options go into a Bundle because arguments survive fragment recreation and constructor
     * parameters do not; the keys here must match those read in onCreate.
     */
    public static RoomFragment newInstance(int tabPos, String prefillText, boolean showMenu) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_pos", tabPos);
        bundle.putString("prefill_text", prefillText);
        bundle.putBoolean("show_menu", showMenu);
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to tab 0 and to showing the menu.
        tabPos = getArguments().getInt("tab_pos", 0);
        showMenu = getArguments().getBoolean("show_menu", true);
        prefillText = getArguments().getString("prefill_text");
        // newInstance never puts this key, and getBoolean returns false for an absent key. So a
        // fragment built through newInstance ends with isExperiment false, replacing the field's
        // initial true.
        isExperiment = getArguments().getBoolean("is_experiment");
        actionHandler = new PendingActionHandler(getActivityNavHelper());
        addLifecycleHook(actionHandler);
        setHasOptionsMenu(showMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_room, null);

        searchButton = ViewFinder.findButton(v, R.id.search_button);

        listView = ViewFinder.findListView(v, R.id.listView);

        // The controller receives prefillText and isExperiment, so onCreate must have run first to
        // read them from the arguments.
        roomController = new RoomController(getBaseActivity2(), ViewFinder.findListView(v, R.id.listView), getBaseActivity2().getNavHelper(), getBaseActivity2().getDialogHelper(), prefillText, isExperiment);
        listView.setEmptyView(ViewFinder.findView(v, R.id.emptyView));

        bindSearchButton();


        addLifecycleHook(roomController);

        return v;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Search
    ///////////////////////////////////////////////////////////////////////////

    private void bindSearchButton() {
        searchButton.setOnClickListener(new RoomClickListener(this));
    }

    /**
     * Static entry point that lets code outside this class reach the private startSearch.
     */
    public static void openSearch(RoomFragment fragment) {
        fragment.startSearch();
    }

    private void startSearch() {
        // The navigation step is recorded before the login check, so it is logged for both
        // outcomes.
        getBaseActivity2().getMetricsController().addNavigationStep("activities:search", false);
        if (getAppSession().isLoggedIn()) {
            getActivityNavHelper().openCombinedSearch();
        } else {
            // Without a session, the explore request is handed to the handler hooked in onCreate
            // and login opens instead of search.
            actionHandler.requestExplore();
            getActivityNavHelper().openLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are active only between onStart and onStop, so events posted while the
        // fragment is stopped are not delivered here.
        EventBus2.register(this);

        // Rebuilt on every start from the current view, which exists because onCreateView runs
        // before onStart.
        welcomeButtons = new WelcomeButtonsBinder(getView(), getActivityNavHelper());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginViews();
    }

    @Subscribe
    public void onSearchUserClick(EmptyEvent event) {
        startSearch();
    }

    @Subscribe
    public void onFinishActivity(FinishActivityEvent event) {
        // An event can arrive after the fragment has detached, and then getActivity returns null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        getActivityNavHelper().openProfile("", event.username, false, false);
    }

    @Subscribe
    public void onLoggedOut(LoggedOutEvent event) {
        updateLoginViews();
    }

    @Subscribe
    public void onUserClickChatRequest(ChatRequestEvent event) {
        getActivityNavHelper().openChatRequests(true, true);
    }

    private void updateLoginViews() {
        // Exactly one of the two views is visible: a session shows the list and hides the
        // unregistered panel, and no session does the reverse. getView must be non-null, which
        // holds from onResume on and for events delivered after onStart.
        if (getAppSession().isLoggedIn()) {
            ViewFinder.findView(getView(), R.id.unregisteredViews).setVisibility(View.GONE);
            ViewFinder.findView(getView(), R.id.listView).setVisibility(View.VISIBLE);
        } else {
            ViewFinder.findView(getView(), R.id.unregisteredViews).setVisibility(View.VISIBLE);
            ViewFinder.findView(getView(), R.id.listView).setVisibility(View.GONE);
        }
    }

}
