/*
 * Builds the "me" menu screen around a MeMenuPresenter that is created in onCreate and then
 * receives the start, stop and destroy callbacks. Once the view stub inflates, the fragment wires
 * listeners onto the fixed menu items, binds itself as the presenter's view and asks it to
 * refresh. The presenter then calls back into updateUserInfo and the open* navigation methods.
 * updateUserInfo rebuilds the rows under setting_parent, using a guest set or a signed-in set. The
 * login button bypasses the presenter and posts a MenuClickEvent on EventBus2 instead.
 */
package com.lordelio.android.chat.component.setting.me;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.component.user.MeMenuHeadlinesView;

import unnamed.EventBus2;
import unnamed.FeatureFlags;
import unnamed.MeMenuClickListener;
import unnamed.MeMenuPresenter;
import unnamed.NoFeatureFlags;
import unnamed.Presenter;
import unnamed.ProfileModel;
import unnamed.SettingRowBuilder;
import unnamed.SettingRowBuilderImpl;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class MeMenuFragment extends BaseViewStubFragment implements MeMenuPresenter.MeMenuView {


    /**
     * Posted when the login button is clicked
     */
    public static class MenuClickEvent {

    }


    /**
     * It can also be replaced through setPresenter, and the null checks in the lifecycle callbacks
     * let them run while it is unassigned.
     */
    private MeMenuPresenter presenter;

    private MeMenuHeadlinesView headlinesView;

    /**
     * A new builder is assigned on each updateUserInfo call that gets past its view checks.
     */
    private SettingRowBuilder menu;

    private FeatureFlags menuStyle;
    /**
     * A single MeMenuClickListener is shared by the fixed menu items and by every row the builder
     * adds, so the clicked view's id decides which action runs.
     */
    private View.OnClickListener menuListener;

    /**
     * The method reference sends login clicks to the static onMenuClick, which needs no fragment
     * instance.
     */
    private View.OnClickListener buttonClickListener = MeMenuFragment::onMenuClick;

    // posts an event when the login button is clicked
    public static void onMenuClick(View view) {
        // Only the login_button id posts an event; any other id matches no case and nothing
        // happens.
        switch (view.getId()) {
            case R.id.login_button:
                EventBus2.post(new MenuClickEvent());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here rather than in initStubView, so it exists for the
        // lifecycle callbacks and for markStubInflated.
        this.presenter = new MeMenuPresenter(getActivity());

        this.menuStyle = new NoFeatureFlags();

        this.menuListener = new MeMenuClickListener(this, presenter);
    }

    @Override
    public void initStubView(View view, Bundle savedInstanceState) {
        // Cached here and returned by getHeadlinesView.
        headlinesView = (MeMenuHeadlinesView) view.findViewById(R.id.me_menu_head_lines);

        // Bound after headlinesView is cached, so getHeadlinesView already returns the header from
        // this point on.
        presenter.bindView(this);

        view.findViewById(R.id.login_button).setOnClickListener(buttonClickListener);
        // Each of these five ids must exist in the inflated layout, because findViewById's result
        // is used without a null check.
        for (int id : new int[]{R.id.me_menu_profile, R.id.me_menu_followers, R.id.me_menu_following, R.id.me_menu_report, R.id.me_menu_refresh}) {
            view.findViewById(id).setOnClickListener(menuListener);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me_menu;
    }

    @Override
    public void markStubInflated(View stubInflated) {
        super.markStubInflated(stubInflated);
        // Refresh is requested only after the stub is inflated, so updateUserInfo can pass its
        // isInflated check when the presenter reports user info.
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void openPosts(String userName) {
        // The posts, comments and likes lists differ only in the two filter strings and the title
        // passed to openUserPostsFiltered.
        getActivityNavHelper().openUserPostsFiltered(userName, "upvote", "created_at", getString(R.string.keyword_my_posting), false);
    }

    @Override
    public void openComments(String userName) {
        getActivityNavHelper().openUserPostsFiltered(userName, "read", "read_at", getString(R.string.keyword_my_commenting), false);
    }

    @Override
    public void openLikes(String userName) {
        getActivityNavHelper().openUserPostsFiltered(userName, "all", "time", getString(R.string.keyword_my_liking), false);
    }

    @Override
    public void openFollowing(String userName) {
        // The following and follower lists share one navigator call and differ only in the
        // list-type string.
        getActivityNavHelper().openUserFollowList(userName, "user-following");
    }

    @Override
    public void openFollowers(String userName) {
        getActivityNavHelper().openUserFollowList(userName, "user-follower");
    }

    public void showProfileSettings() {
        getActivityNavHelper().openGeneralSettings();
    }

    public void selectReport() {
        //for feedback counter
        getLogger().trackEvent("FeedbackCounter", "SelectReport");
        getLogger().trackReportSelected();
        // Two tracking calls are logged before the feedback screen opens.
        getActivityNavHelper().openFeedback("2", 0);
    }

    public void reloadContent() {
        // Despite its name, this opens the login screen.
        getActivityNavHelper().openLogin();
    }

    @Override
    public void openFavorites(String userName) {
        // userName is not passed on; the feed list opens with the favorite keyword as its title.
        getActivityNavHelper().openPostList("feed", getString(R.string.keyword_favorite));
    }


    @Override
    public void updateUserInfo(boolean is_login, ProfileModel user) {
        View view = getView();

        // Rows live inside the stub layout, so with no view or an uninflated stub there is nothing
        // to build into.
        if (view == null || !isInflated()) {
            return;
        }

        LinearLayout parent = ViewFinder.findLinearLayout(getView(), R.id.setting_parent);

        // Each call creates a fresh builder over the same parent, using the shared style and
        // listener.
        this.menu = new SettingRowBuilderImpl(parent, this.menuStyle, menuListener);

        this.menu.setOrientation(LinearLayout.HORIZONTAL);
        this.menu.setGravity(Gravity.CENTER_VERTICAL);

        Context context = getContext();
        float dp = (float) getResources().getDimensionPixelOffset(R.dimen.global_padding);

        // A guest gets padding and three setting rows. A signed-in user gets four personal rows,
        // then padding, a divider and more padding, then two setting rows without the pref row.
        if (!is_login) {

            // padding
            this.menu.addPadding(R.dimen.global_padding);

            this.menu.addRow(R.id.setting_discover, getString(R.string.label_setting_discover), null, false);
            this.menu.addRow(R.id.setting_app, getString(R.string.label_setting_app), null, false);
            this.menu.addRow(R.id.setting_pref, getString(R.string.label_setting_pref), null, false);

        } else {

            // padding
            this.menu.addPadding(R.dimen.global_padding);

            this.menu.addRow(R.id.me_like, getString(R.string.keyword_my_liking), null, false);
            this.menu.addRow(R.id.me_posting, getString(R.string.keyword_my_posting), null, false);
            // Counts appear only when user is non-null; for example, a comment count of 12 becomes
            // the text "12", while a null user passes null. The favorite row shows the like count.
            this.menu.addRow(R.id.me_comment, getString(R.string.title_me_comment), (user == null ? null : String.valueOf(user.getCommentCount())), false);
            this.menu.addRow(R.id.me_favorite, getString(R.string.title_me_favorite), (user == null ? null : String.valueOf(user.getLikeCount())), false);

            // padding
            this.menu.addPadding(R.dimen.global_padding);
            this.menu.addDivider();

            // padding
            this.menu.addPadding(R.dimen.global_padding);

            this.menu.addRow(R.id.setting_discover, getString(R.string.label_setting_discover), null, false);
            this.menu.addRow(R.id.setting_app, getString(R.string.label_setting_app), null, false);

        }

    }


    @Override
    public MeMenuHeadlinesView getHeadlinesView() {
        return headlinesView;
    }

    @Override
    public ViewDataBinding getBinding() {
        // This view uses no data binding object.
        return null;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast throws ClassCastException if the presenter passed in is not a MeMenuPresenter.
        this.presenter = (MeMenuPresenter) presenter;
    }
}
