/*
 * Reads list parameters from its arguments, packs them into a UserListParams request, and hands
 * the work to a ChatRequestFragment presenter. The presenter is created in onCreate and then
 * driven by this fragment's callbacks: onCreate, view creation through initStubView, layout
 * lookup, and activity attachment. It also receives the two visibility flags.
 * getLastChatRequestTime is a static helper that returns the stored user's last chat request time,
 * or 0 when no user is stored.
 */
package com.lordelio.android.chat.component.group.userlist;

import android.os.Bundle;
import android.view.View;

import com.lordelio.android.chat.base.BaseViewStubFragment;

import unnamed.AppController;
import unnamed.ChatRequestFragment;
import unnamed.UserListParams;

public class ChatRequestUserListFragment extends BaseViewStubFragment {
    private ChatRequestFragment presenter;
    private UserListParams request;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Arguments must be set. ChatRequestUserListActivity supplies only the two boolean flags,
        // so in that path group_id, sort, direction and external_scope are null and limit falls
        // back to 30.
        final Bundle arguments = getArguments();
        final String groupId = arguments.getString("group_id");

        /**
         * This is used to specify the sort order
         */
        final String sort = arguments.getString("sort");

        /**
         * This is used to specify the loading direction
         */
        final String direction = arguments.getString("direction");

        /**
         * This is used to specify the loading limit
         */
        final int limit = arguments.getInt("limit", 30);

        final String header = arguments.getString("external_scope");

        final boolean showReceivedPending = arguments.getBoolean("show_received_pending", true);
        final boolean showSentApproved = arguments.getBoolean("show_sent_approved", true);


        // The limit is passed through withListType and the direction through withExtra.
        request = UserListParams.Builder.create()
                .withCategory(groupId)
                .withSortOrder(sort)
                .withExtra(direction)
                .withListType(limit)
                .withHeader(header)
                .build();

        // The presenter gets the application context, not the activity. getLayoutResId and
        // initStubView dereference presenter, so they depend on this onCreate having run first.
        presenter = new ChatRequestFragment(AppController.getInstance().context, request, showReceivedPending, showSentApproved);
        addLifecycleHook(presenter);
        // After the presenter is registered as a hook, its onCreate is also called directly with
        // the same saved state.
        presenter.onCreate(savedInstance);
    }

    @Override
    protected void initStubView(View view, Bundle savedInstanceState) {
        presenter.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return presenter.getLayoutResId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter receives the host activity only once that activity is created.
        presenter.onAttachActivity(getBaseActivity2(), savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static long getLastChatRequestTime() {

        if (AppController.getInstance().getSettingsStore().hasUser()) {
            return AppController.getInstance().getUserState().getLastChatRequestTime();
        } else {
            // 0 means no time is available because no user is stored.
            return 0;
        }
    }

}
