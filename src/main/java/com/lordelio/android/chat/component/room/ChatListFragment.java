/*
 * Chat inbox screen: onCreate builds a RoomPresenter for the chat list and a ChatRequestPresenter
 * for the chat-request header, initStubView attaches both to the inflated chat_inbox views, and
 * the fragment's start, stop and destroy callbacks are passed on to both presenters. While
 * started, the fragment is registered on EventBus2 and reacts to events by opening search,
 * finishing its activity or opening a user's profile. Both presenters must exist before
 * initStubView runs, since it attaches views to them without null checks.
 */
package com.lordelio.android.chat.component.room;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.otto.FinishActivityEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;

import unnamed.ChatListClickListener;
import unnamed.ChatRequestPresenter;
import unnamed.EmptyEvent;
import unnamed.EventBus2;
import unnamed.Presenter;
import unnamed.RoomPresenter;
import com.squareup.otto.Subscribe;
import android.databinding.ViewDataBinding;

public class ChatListFragment extends BaseViewStubFragment implements RoomPresenter.RoomView {
    private ListView chatListView;
    private Button searchButton;
    private RoomPresenter presenter;
    private ChatListHeadlinesView headlinesView;
    private ChatRequestPresenter headlinesPresenter;
    private boolean isRelocated;

    public void onSearchButtonClick(View v) {
        getActivityNavHelper().openCombinedSearch();
    }

    /**
     * Field initializers run at construction, before onCreate, so the listener exists by the time
     * initStubView assigns it.
     */
    private final View.OnClickListener searchClickListener = ChatListClickListener.create(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must be non-null here; a fragment created without arguments throws
        // NullPointerException. A missing key yields false.
        isRelocated = args.getBoolean("relocated_chat");
        presenter = new RoomPresenter(getContext(), getActivityNavHelper(), getDialogHelper2(), "", true);
        headlinesPresenter = new ChatRequestPresenter(getActivity(), getActivityNavHelper(), getImageLoader(), isRelocated);
    }

    @Override
    public void initStubView(View container, Bundle savedInstanceState) {
        headlinesView = container.findViewById(R.id.chat_headlines_container);
        headlinesPresenter.attachView(headlinesView);

        chatListView = container.findViewById(R.id.chat_list);
        chatListView.setVerticalScrollBarEnabled(true);

        searchButton = container.findViewById(R.id.search_button);
        searchButton.setOnClickListener(searchClickListener);

        presenter.attachView(this);
        // The presenter is started here as well as in onStart, so it can receive onStart twice in
        // one start cycle.
        presenter.onStart();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.chat_inbox;
    }

    @Override
    public void markStubInflated(View stubInflatedView) {
        super.markStubInflated(stubInflatedView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the @Subscribe handlers below fire only
        // while the fragment is started.
        EventBus2.register(this);

        if (presenter != null) {
            presenter.onStart();
        }
        if (headlinesPresenter != null) {
            headlinesPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);

        if (presenter != null) {
            presenter.onStop();
        }
        if (headlinesPresenter != null) {
            headlinesPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
        if (headlinesPresenter != null) {
            headlinesPresenter.destroy();
        }
    }

    /**
     * Unlike onSearchButtonClick, records a navigation step in the metrics controller before
     * opening the same search.
     */
    public void openSearch() {
        getBaseActivity2().getMetricsController().addNavigationStep("activities:search", false);
        getActivityNavHelper().openCombinedSearch();
    }

    @Override
    public ListView getListView() {
        return chatListView;
    }


    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast requires a RoomPresenter; any other Presenter type throws ClassCastException.
        this.presenter = (RoomPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        // This fragment uses no data binding, so callers always get null.
        return null;
    }

    @Subscribe
    public void onSearchUserClick(EmptyEvent event) {
        openSearch();
    }

    @Subscribe
    public void onFinishActivity(FinishActivityEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        // Opens the profile named by the event's username, with an empty first argument and both
        // flags false.
        getActivityNavHelper().openProfile("", event.username, false, false);
    }
}
