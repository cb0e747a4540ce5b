/*
 * Shows a group's avatar, title, daily post count, description and join button, using the group
 * data that getImageLoader().getGroup returns for the "group_id" argument. onCreate builds a
 * GroupEventHandler on the fixed "group-detail" scope. onStart registers this fragment and that
 * handler on EventBus2, gives the handler the activity context, fills the views and binds the join
 * click; onStop undoes the registration and clears the context. A GroupStatusUpdateEvent on that
 * scope fills the views again. groupInfo is set only when the views are filled, and static
 * accessors expose it and the scope.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.GroupEventHandler;
import unnamed.GroupJoinLeaveClickListener;
import unnamed.PostItem;
import unnamed.FrescoImageLoader;
import unnamed.AvailableGroup;
import unnamed.GroupApiTaskController;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;
import android.support.v4.content.ContextCompat;

public class GroupDetailFragment extends BaseFragment {
    /**
     * Static, so every instance and its handler share one bus scope.
     */
    private static String eventScope = "group-detail";

    private String groupId;
    private GroupEventHandler groupDetailModule;
    private PostItem groupInfo;
    private AvailableGroup groupData;

    public static PostItem getGroupInfo(GroupDetailFragment fragment){
        return fragment.groupInfo;
    }

    public static String getEventScope(){
        return eventScope;
    }

    public GroupDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored in the arguments so that it survives recreation; onCreate reads it back.
     */
    public static GroupDetailFragment newInstance(String groupId) {
        GroupDetailFragment fragment = new GroupDetailFragment();
        Bundle args = new Bundle();
        args.putString("group_id",groupId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_detail, null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getString("group_id");
        GroupApiTaskController uiHelper = new GroupApiTaskController(getActivity());
        // The handler is built with the same scope string it is registered under in onStart.
        groupDetailModule = new GroupEventHandler(uiHelper, getImageLoader(), eventScope);
        groupDetailModule.setListener(getBaseActivity2().getNavHelper());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(eventScope, this);
        EventBus2.register(eventScope, groupDetailModule);
        // The handler holds the activity context only while the fragment is started; onStop sets
        // it to null.
        groupDetailModule.setContext((Context) getActivity());

        updateGroupViews();
        bindJoinClick();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(eventScope, this);
        EventBus2.unregister(eventScope, groupDetailModule);
        groupDetailModule.setContext((Context) null);

        clearViews();
    }

    private void updateGroupViews() {
        // Nothing changes when the id is empty, the group is unknown or there is no view, and
        // groupInfo keeps its earlier value.
        if (!TextUtils.isEmpty(groupId)) {
            groupData = getImageLoader().getGroup(groupId);
            if (groupData != null) {
                View view = getView();
                if(view!=null){
                    /**
                     * Convert to postItem
                     */
                    groupInfo = PostItem.getOrCreate(groupData);
                    SimpleDraweeView groupIv = (SimpleDraweeView) view.findViewById(R.id.group_avatar);
                    String imageUrl5x5 = groupInfo.getThumbUrl();
                    // A missing thumbnail clears the avatar image.
                    if (imageUrl5x5 != null) {
                        groupIv.setImageURI(FrescoImageLoader.getImageUri(imageUrl5x5));
                    } else {
                        groupIv.setImageURI((Uri) null);
                    }
                    ViewFinder.findTextView(view, R.id.group_title).setText(groupInfo.getCaption());
                    // Zero daily posts uses the grey text colour; any other count uses a fixed
                    // colour.
                    if (groupInfo.getDailyPosts() == 0) {
                        ViewFinder.findTextView(view, R.id.group_daily_posts).setTextColor(ContextCompat.getColor(view.getContext(),R.color.text_color_grey));
                    } else {
                        ViewFinder.findTextView(view, R.id.group_daily_posts).setTextColor(Color.parseColor("#FF0099FF"));
                    }
                    ViewFinder.findTextView(view, R.id.group_daily_posts).setText(groupInfo.getDailyPostLabel());

                    //Group description
                    Spannable desc = groupInfo.getDescription();
                    TextView descTextView = ViewFinder.findTextView(view, R.id.group_description);

                    // An empty description hides the whole description layout.
                    if (TextUtils.isEmpty(desc)) {
                        view.findViewById(R.id.description_layout).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.description_layout).setVisibility(View.VISIBLE);
                        descTextView.setText(desc);
                    }

                    /**
                     * Join button
                     */
                    View joinButtonLayout = view.findViewById(R.id.groupJoinLayout);
                    TextView joinButton = ViewFinder.findTextView(view, R.id.group_join_button);
                    joinButtonLayout.setVisibility(View.VISIBLE);
                    // An open group, or a user who is not logged in, gets the
                    // str_group_request_join text; otherwise the button shows str_group_join.
                    if (groupInfo.isOpen() || !AppController.getInstance().getAppData().isLoggedIn()) {
                        joinButton.setText(R.string.str_group_request_join);
                    } else {
                        joinButton.setText(R.string.str_group_join);
                    }
                }
            }
        }
    }

    private void bindJoinClick() {
        View view = getView();
        if (view != null) {
            // Bound again on every start, after the views have been filled.
            ViewFinder.findTextView(view, R.id.group_join_button).setOnClickListener(new GroupJoinLeaveClickListener(this));
        }
    }

    private void clearViews() {
        View view = getView();
        if (view == null) {
            return;
        }
    }

    @Subscribe
    public void onGroupStatusUpdateEvent(GroupStatusUpdateEvent event) {
        // Fills the views again from current group data when the group status changes.
        updateGroupViews();
    }


}
