/*
 * Chat-request header row of the inbox. Every constructor calls initViews, which inflates the
 * layout, sets the title and attaches the avatar strip to its own AvatarPresenter.
 * ChatRequestPresenter, supplied through setPresenter, then drives the row: showDetails and
 * showPending switch the whole row between visible and gone, setAvatars passes avatar URLs on to
 * the strip, and refreshList opens the chat request screen. A tap on the row calls the presenter's
 * refreshView.
 */
package com.lordelio.android.chat.component.room;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import java.util.LinkedList;

import unnamed.AppNavigator;
import unnamed.AvatarPresenter;
import unnamed.ChatListHeadlinesClickListener;
import unnamed.ChatRequestPresenter;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;

public class ChatListHeadlinesView extends LinearLayout implements ChatRequestPresenter.ChatRequestView {
    private ChatRequestPresenter presenter;
    private ViewDataBinding binding;
    ChatRequestAvatarView avatarView;
    private AvatarPresenter avatarPresenter;
    /**
     * Navigator built in initViews and used only by refreshList to open chat requests.
     */
    private AppNavigator headlinesPresenter;

    public ChatListHeadlinesView(Context context) {
        super(context);
        initViews();
    }

    public ChatListHeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatListHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatListHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        avatarPresenter = new AvatarPresenter();
        // The cast requires the view to be created with a BaseActivity context; inflating it
        // anywhere else throws ClassCastException.
        headlinesPresenter = new AppNavigator((BaseActivity) getContext());

        // With attachToRoot true the layout becomes children of this view, so the findViewById
        // calls below search inside it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.chat_inbox_headlines_view, this, true);
        if (binding != null) {
            binding = DataBindingUtil.bind(binding.getRoot());
        }

        View rootLayout = findViewById(R.id.chat_headlines_layout);
        rootLayout.setOnClickListener(ChatListHeadlinesClickListener.create(this));

        TextView with = (TextView) findViewById(R.id.chat_headlines_title);
        // The title text is fixed in code and overrides whatever the layout sets.
        with.setText("Chat Request");

        avatarView = (ChatRequestAvatarView) findViewById(R.id.chat_headlines_avatar);
        avatarPresenter.attachView(avatarView);
    }

    /**
     * presenter is used without a null check, so setPresenter must have run before the row can be
     * tapped.
     */
    public void onHeaderClick(View view) {
        presenter.refreshView();
    }

    @Override
    public void showDetails() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showPending() {
        setVisibility(GONE);
    }

    @Override
    public void setAvatars(LinkedList<String> avatars) {
        if (avatarPresenter != null) {
            avatarPresenter.updateAvatars(avatars);
        }
    }

    /**
     * Opens the chat request screen through the AppNavigator with both flags true.
     */
    @Override
    public void refreshList() {
        if (headlinesPresenter != null) {
            headlinesPresenter.openChatRequests(true, true);
        }
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast requires a ChatRequestPresenter; any other type throws ClassCastException.
        this.presenter = (ChatRequestPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }
}
