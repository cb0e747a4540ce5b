/*
 * Shows a user's profile header (avatar, online dot, badges, gender icon and age/gender text) and
 * serves as the view for UserProfileAvatarPresenter, which pushes values in through the setters.
 * Clicks on the avatar and on two other child views go to listener objects built with this view,
 * and those listeners read its state back through the static getUserId and getPresenter accessors.
 * The avatar picker is a bottom action sheet whose rows come from the inner HeadlineAdapter. The
 * nested HeadlineEvent subclasses are small messages that each carry a user id, and this view
 * itself posts only ViewAvatarEvent, so setUserId must run before showAvatarPreview for that event
 * to hold a real id.
 */
package com.lordelio.android.chat.component.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;

import java.util.ArrayList;

import unnamed.ActionSheetCallback;
import unnamed.ActionSheetPopup;
import unnamed.AppNavigator;
import unnamed.BasePresenter;
import unnamed.EventBus2;
import unnamed.FrescoImageLoader;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import unnamed.UserHeadlinesActionClickListener;
import unnamed.UserHeadlinesCloseClickListener;
import unnamed.UserHeadlinesImageClickListener;
import unnamed.UserHeadlinesMenuListener;
import unnamed.UserProfileAvatarPresenter;
import android.databinding.DataBindingUtil;

public class UserHeadlinesView extends LinearLayout implements UserProfileAvatarPresenter.UserAvatarView {

    private SimpleDraweeView avatarView;
    private View onlineIndicator;

    private UserBadgeIconView badgeView;
    private ImageView genderIcon;
    private TextView ageGenderText;
    private UserProfileAvatarPresenter presenter;
    private AppNavigator activityHelper;
    private ViewDataBinding binding;
    /**
     * Set only by setUserId and null until the presenter calls it; showAvatarPreview sends
     * whatever it holds at that moment.
     */
    private String userId;

    // accessors used by the click listeners
    public static String getUserId(UserHeadlinesView view) {
        return view.userId;
    }

    public static UserProfileAvatarPresenter getPresenter(UserHeadlinesView view) {
        return view.presenter;
    }

    public UserHeadlinesView(Context context) {
        super(context);
        initViews();
    }

    public UserHeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The cast is unchecked, so passing any presenter other than a UserProfileAvatarPresenter
     * throws ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V extends BasePresenter.PresenterView> void setPresenter(BasePresenter<V> presenter) {
        this.presenter = (UserProfileAvatarPresenter) presenter;
    }


    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A null or empty url is ignored rather than clearing the image, so the previous avatar stays
     * on screen.
     */
    @Override
    public void setAvatar(String avatar) {

        if (!TextUtils.isEmpty(avatar)) {
            FrescoImageLoader.setImageUrlIfNotEmpty(avatar, avatarView);
        }


    }

    /**
     * GONE rather than INVISIBLE, so the indicator also gives up its layout space while the user
     * is offline.
     */
    @Override
    public void setOnlineStatus(boolean onlineStatus) {
        onlineIndicator.setVisibility(onlineStatus ? VISIBLE : GONE);
    }

    /**
     * Forwards the campaign id list along with two fixed numeric arguments; how they are used is
     * decided inside UserBadgeIconView.
     */
    @Override
    public void setBadge(ArrayList<Integer> campaignIds) {
        badgeView.showBadges(campaignIds, 6, 12);
    }

    /**
     * Only codes 1 and 2 change the icon; any other value only recolors the text and leaves
     * genderIcon showing whatever image it had before. Hiding the icon is left to
     * setGenderVisibility. For example, setGender(2) followed by setGender(0) keeps the code-2
     * icon but switches the text to the default color.
     */
    public void setGender(int gender) {
        switch (gender) {
            case 1:
                genderIcon.setImageResource(2130837998);
                ageGenderText.setTextColor(ContextCompat.getColor(getContext(), 2131689668));
                break;
            case 2:
                genderIcon.setImageResource(2130837997);
                ageGenderText.setTextColor(ContextCompat.getColor(getContext(), 2131689667));
                break;
            default:
                ageGenderText.setTextColor(ContextCompat.getColor(getContext(), 2131689669));
                break;
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the text only;
     * the gender icon has its own setter below.
     */
    @Override
    public void setAgeVisibility(int ageVisibility) {
        ageGenderText.setVisibility(ageVisibility);
    }

    @Override
    public void setGenderVisibility(int genderVisibility) {
        genderIcon.setVisibility(genderVisibility);
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * The callback is created before the sheet so the builder can take it, but its item listener
     * is attached only after build(), because UserHeadlinesMenuListener takes the finished sheet
     * as an argument. Each call builds a new sheet and a new adapter.
     */
    @Override
    public void showAvatarPicker() {
        // 1. Create callback
        ActionSheetCallback callback = new ActionSheetCallback();
        // 2. Create action sheet
        ActionSheetPopup actionSheet = ActionSheetPopup.newBuilder(getContext())
                .setGravity(Gravity.BOTTOM)
                .setCallback(callback)
                .setAdapter(new HeadlineAdapter(getContext()))
                .build();
        // 3. Set callback item click listener
        callback.setItemClickListener(new UserHeadlinesMenuListener(this, actionSheet));
        // 4. Show
        actionSheet.show();
    }

    /**
     * Opens nothing itself: it posts a ViewAvatarEvent on EventBus2 with the id from setUserId and
     * leaves the handling to subscribers.
     */
    @Override
    public void showAvatarPreview() {
        EventBus2.post(new ViewAvatarEvent(userId));
    }

    /**
     * Delegates to the AppNavigator created in initViews.
     */
    @Override
    public void showLevelDetails() {
        activityHelper.openLevelRulesLink();
    }

    /**
     * Runs from every constructor, so the view is usable as soon as it exists. It casts the
     * context to BaseActivity, so inflating this view under any other kind of context throws
     * ClassCastException.
     */
    private void initViews() {
        activityHelper = new AppNavigator((BaseActivity) getContext());

        // attachToRoot is true, so the layout root becomes a child of this LinearLayout and the
        // lookups below search that subtree.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969048, this, true);
        View view = binding.getRoot();

        avatarView = (SimpleDraweeView) view.findViewById(2131821618);
        onlineIndicator = view.findViewById(2131821520);
        badgeView = (UserBadgeIconView) view.findViewById(2131821639);
        genderIcon = (ImageView) view.findViewById(2131821641);
        ageGenderText = (TextView) view.findViewById(2131821642);


        // Each listener receives this view and later reads userId and presenter through the static
        // accessors above.
        avatarView.setOnClickListener(new UserHeadlinesImageClickListener(this));


        view.findViewById(2131821637).setOnClickListener(new UserHeadlinesActionClickListener(this));


        view.findViewById(2131820654).setOnClickListener(new UserHeadlinesCloseClickListener(this));


        // binding is replaced here by the result of bind on the same root, and that object is what
        // getBinding returns.
        binding = DataBindingUtil.bind(view);
    }

    /**
     * This is an inner class rather than a static one, so getCount can read the outer avatarView.
     * It supplies the rows of the avatar action sheet, and each position serves as both the label
     * index and the icon index.
     */
    final class HeadlineAdapter extends BaseAdapter {

        private final CharSequence[] labels;
        private final Context context;


        /**
         * The four icons are matched to labels by position, so the string array must not produce
         * more rows than this, or getView reads past the end of the array.
         */
        private final int[] icons = {
                android.R.drawable.ic_menu_delete,
                2130838030,
                2130838034,
                android.R.drawable.ic_menu_view
        };

        public HeadlineAdapter(Context context) {
            super();
            this.context = context;
            labels = context.getResources().getStringArray(2131755010);

        }

        @Override
        public int getCount() {
            // Drops the last label when avatarView is null; with four labels the sheet shows four
            // rows normally and three when there is no avatar view.
            return avatarView == null ? labels.length - 1 : labels.length;
        }

        @Override
        public Object getItem(int position) {
            // The row's position serves as both its item and its id; no separate data object
            // exists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated and its icon and text views are cached in the tag, while a
         * recycled convertView reuses the tagged holder; in both cases only the text and image are
         * reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2130968810, parent, false);
                holder = new ViewHolder((ImageView) convertView.findViewById(R.id.icon), (TextView) convertView.findViewById(R.id.text));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(labels[position]);
            holder.icon.setImageResource(icons[position]);
            return convertView;
        }
    }

    /**
     * Holds the two child views of one sheet row so they are not looked up again on every bind.
     */
    static final class ViewHolder {
        ImageView icon;
        TextView text;

        public ViewHolder(ImageView icon, TextView text) {
            this.icon = icon;
            this.text = text;
        }
    }


    /**
     * Base for the events below. The user id is fixed at construction and cannot change, and every
     * subclass except AvatarSelectedEvent adds nothing to it.
     */
    public static abstract class HeadlineEvent {
        private final String userId;

        protected HeadlineEvent(String userId) {
            this.userId = userId;
        }

        public final String getUserId() {
            return userId;
        }
    }

    public static final class SelectAvatarFromCameraEvent extends HeadlineEvent {

        public SelectAvatarFromCameraEvent(String userId) {
            super(userId);
        }
    }

    public static final class SelectAvatarFromGalleryEvent extends HeadlineEvent {

        public SelectAvatarFromGalleryEvent(String userId) {
            super(userId);
        }
    }

    public static final class ViewAvatarEvent extends HeadlineEvent {

        public ViewAvatarEvent(String userId) {
            super(userId);
        }
    }

    public static final class UserImageClickEvent extends HeadlineEvent {
        public UserImageClickEvent(String userId) {
            super(userId);
        }
    }

    public static final class RemoveAvatarEvent extends HeadlineEvent {

        public RemoveAvatarEvent(String userId) {
            super(userId);
        }
    }

    public static final class ProfileReportEvent extends HeadlineEvent {
        public ProfileReportEvent(String userId) {
            super(userId);
        }
    }

    /**
     * Event that also carries an activity result: its request code, result code and intent. Note
     * the constructor takes requestCode before resultCode.
     */
    public static final class AvatarSelectedEvent extends HeadlineEvent {
        public final Intent intent;
        public final int resultCode;
        public final int requestCode;

        public AvatarSelectedEvent(String userId, int requestCode, int resultCode, Intent intent) {
            super(userId);
            this.resultCode = resultCode;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }
}
