/*
 * Shows the user's level text and an experience progress bar as the view for UserLevelPresenter.
 * Presenter calls that change the display (experience, visibility and upgrade state) do not touch
 * the widgets directly; each posts a task through AvatarsUpdater.post with this view as the
 * target, and those tasks reach the widgets and the presenter through the static accessors.
 * Because setVisibility itself is overridden to post a task, callSuperSetVisibility gives a task a
 * way to apply the real LinearLayout visibility without posting again.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lordelio.android.chat.base.BaseActivity;

import unnamed.AppNavigator;
import unnamed.AvatarsUpdater;
import unnamed.BasePresenter;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import unnamed.UserLevelClickListener;
import unnamed.UserLevelNoopTask;
import unnamed.UserLevelPresenter;
import unnamed.UserLevelProgressAnimTask;
import unnamed.UserLevelUpdateTask;
import android.databinding.DataBindingUtil;

public class UserLevelView extends LinearLayout implements UserLevelPresenter.UserLevelContractView {

    private RoundCornerProgressBar progressBar;
    private TextView levelText;
    private UserLevelPresenter presenter;
    private ViewDataBinding binding;
    private AppNavigator levelHelper;

    // accessors used by the posted tasks and the click listener
    public static RoundCornerProgressBar getProgressBar(UserLevelView view) {
        return view.progressBar;
    }

    /**
     * Goes through the private superSetVisibility because calling setVisibility here would hit the
     * override and post another task instead of changing visibility.
     */
    public static void callSuperSetVisibility(UserLevelView view, int visible) {
        view.superSetVisibility(visible);
    }

    public static TextView getLevelText(UserLevelView view) {
        return view.levelText;
    }

    public static UserLevelPresenter getPresenter(UserLevelView view) {
        return view.presenter;
    }

    public UserLevelView(Context context) {
        super(context);
        initViews();

    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * The task takes max before cur, the reverse of this method's parameter order.
     */
    @Override
    public void setCurrentExperience(float cur, float max) {
        AvatarsUpdater.post(this, new UserLevelProgressAnimTask(this, max, cur));
    }

    /**
     * Does not change visibility itself; the value is handed to a posted task, so the view's state
     * is unchanged when this returns.
     */
    @Override
    public void setVisibility(int visible) {
        AvatarsUpdater.post(this, new UserLevelUpdateTask(this, visible));
    }


    @Override
    public void showLevelDetails() {
        levelHelper.openLevelRulesLink();
    }


    @Override
    public void setUpgradeState(int level) {
        AvatarsUpdater.post(this, new UserLevelNoopTask(this, level));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        this.presenter = (UserLevelPresenter) (BasePresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }


    private void initViews() {
        // isInEditMode is true inside the layout editor, where the cast to BaseActivity cannot be
        // relied on, so the navigator is skipped there and stays null.
        if (!isInEditMode()) {
            levelHelper = new AppNavigator((BaseActivity) getContext());
        }

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969049, this, true);
        View view = binding.getRoot();

        levelText = (TextView) view.findViewById(2131821646);
        progressBar = (RoundCornerProgressBar) view.findViewById(2131821647);

        // Corner radius and both colors are set in code after inflation and override whatever the
        // layout gave the bar.
        progressBar.setRadius(getContext().getResources().getDimensionPixelSize(2131427783));
        progressBar.setProgressColor(ContextCompat.getColor(getContext(), 2131689755));
        progressBar.setProgressBackgroundColor(ContextCompat.getColor(getContext(), 2131689753));

        view.findViewById(2131821645).setOnClickListener(new UserLevelClickListener(this));

    }

    private void superSetVisibility(int visible) {
        super.setVisibility(visible);
    }


}
