/*
 * Shows one user's profile and switches between view, edit and signup layouts. The fragment
 * arguments choose whether the profile is found by account id or by user id. onCreate loads a
 * ProfileModel and builds helpers that share it: the attribute binder, the actions panel, the tip
 * presenter and the ad section. onCreateView inflates the layout, binds widgets once per view and
 * attaches the gallery and follow presenters. onStart registers with the event bus, redraws the
 * screen through refreshAll and sets up the chat session, and onStop undoes that registration. Bus
 * events, activity results and the companion listener and task classes change the model and then
 * call refreshAll, and static accessors give those classes reach into private state.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.user.UserCountrySelectedEvent;
import com.lordelio.android.chat.otto.user.UserDobSelectedEvent;
import com.lordelio.android.chat.ui.UserChatRequestButtonsView;
import com.lordelio.android.group.core.model.api.ApiProfileAttribute;
import com.lordelio.android.group.core.otto.response.UserListResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppController;
import unnamed.ChatSession;
import unnamed.BubbleBadgeView;
import unnamed.ContributorSection;
import unnamed.CookieDelayHandler;
import unnamed.GroupMemberList;
import unnamed.ProfileModel;
import unnamed.ProfileInfoBinder;
import unnamed.ProfileInfoEditClickListener;
import unnamed.ProfileInfoStatusTask;
import unnamed.ProfileInfoCheckTask;
import unnamed.ProfileInfoLoadTask;
import unnamed.ProfileInfoActionClickListener;
import unnamed.ProfileInfoGroupClickListener;
import unnamed.ProfileInfoClickListener;
import unnamed.JoinedGroupPanel;
import unnamed.ProfileTipPresenter;
import unnamed.FollowUserPresenter;
import unnamed.UserProfileAvatarPresenter;
import unnamed.RelativeTimeFormatter;
import unnamed.Badge;
import unnamed.ListHelper;
import unnamed.StringUtil;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.TextFormatter;
import unnamed.BackgroundExecutor;
import unnamed.ViewFinder;

/**
 * Must be hosted by a ProfileActivity, because profileActivity() casts getActivity() to that type
 * and onCreate uses it straight away.
 */
public class ProfileInfoFragment
        extends BaseFragment {

    /**
     * Stored under the "type" argument. TYPE_GROUP_USER finds the model by userId and TYPE_PROFILE
     * by accountId, and the value is also handed to FollowUserPresenter.
     */
    private static final int TYPE_GROUP_USER = 0;
    private static final int TYPE_PROFILE = 1;

    /**
     * Read from the arguments in onCreate. accountId is 0 when the user-id factory built the
     * fragment, and userId is null when the account-id factory did.
     */
    private long accountId;
    private String userId;
    /**
     * viewsBound makes bindViews run once per inflated view. onDestroyView clears it so the next
     * view gets its widgets looked up again.
     */
    private boolean editMode = false, signupMode = false, viewsBound = false;
    private int profileType = TYPE_GROUP_USER;
    /**
     * Set through the static setter. When true, updateChatButtons shows the request container even
     * if canSendChatRequest returns false.
     */
    private boolean chatRequestSent = false;
    /**
     * onCreate replaces this with the session tracker's level before onViewCreated passes it to
     * headerBinder. The same value fills the level summary shown on other users' profiles.
     */
    private int userLevel = 1;
    /**
     * Pairs registerChatSession with unregisterChatSession, so a session is registered on the bus
     * at most once however often onStart and reloadProfile run.
     */
    private boolean chatSessionRegistered = false;

    private CookieDelayHandler headerBinder;
    private FollowUserPresenter secondaryView;
    private JoinedGroupPanel actionsController;
    private ProfileInfoBinder attributeViews;
    private BubbleBadgeView levelBinder;
    private ProfileTipPresenter dialogController;

    /**
     * The shared model. It is set in onCreate and replaced in reloadProfile, which passes the new
     * instance to attributeViews, actionsController and dialogController but not to galleryView or
     * secondaryView.
     */
    private ProfileModel profile;
    private UserProfileAvatarPresenter galleryView;
    private ContributorSection adSlot;
    /**
     * All of these are filled by bindViews. They stay null until onCreateView has run.
     */
    private LinearLayout attributesLayout, signupLayout, detailsLayout, badgeLayout, adLayout, statusLayout, inviteLayout, footerLayout;
    private TextView displayNameView, joinedView, editButton;
    private View firstActionView, secondActionView, thirdActionView, chatButton;
    /**
     * Built at construction with a reference to this fragment. clickListener serves the rating
     * bar, status, footer, the three action groups, the chat button and the actions panel's first
     * listener.
     */
    private View.OnClickListener clickListener = new ProfileInfoActionClickListener(this);
    private View.OnClickListener editClickListener = new ProfileInfoGroupClickListener(this);
    private View.OnClickListener attributeClickListener = new ProfileInfoClickListener(this);
    private ChatSession chatSession;
    /**
     * Derived in onCreate from the model: genderUnset when the gender code is 0, showEditable when
     * there is no phone number. The static setters can change both, and together they choose the
     * edit title in getEditTitle.
     */
    private boolean genderUnset, showEditable;
    private UserChatRequestButtonsView chatRequestButtons;

    /**
     * Static accessors expose private fields and methods to the companion listener and task
     * classes. Each setter returns the value it stored.
     */
    public static ProfileModel getProfile(ProfileInfoFragment fragment) {
        return fragment.profile;
    }

    public static String getLabelText(ProfileInfoFragment fragment, int id) {
        return fragment.getLabelText(id);
    }

    public static boolean setChatRequestSent(ProfileInfoFragment fragment, boolean sent) {
        fragment.chatRequestSent = sent;
        return sent;
    }

    public static void refreshAll(ProfileInfoFragment fragment) {
        fragment.refreshAll();
    }

    public static boolean setGenderUnset(ProfileInfoFragment fragment, boolean unset) {
        fragment.genderUnset = unset;
        return unset;
    }

    public static boolean isEditMode(ProfileInfoFragment fragment) {
        return fragment.editMode;
    }

    public static boolean setShowEditable(ProfileInfoFragment fragment, boolean editable) {
        fragment.showEditable = editable;
        return editable;
    }

    public static void sendChatRequest(ProfileInfoFragment fragment) {
        fragment.sendChatRequest();
    }

    public static boolean isGenderUnset(ProfileInfoFragment fragment) {
        return fragment.genderUnset;
    }

    public static ProfileInfoBinder getAttributeViews(ProfileInfoFragment fragment) {
        return fragment.attributeViews;
    }

    public static boolean isShowEditable(ProfileInfoFragment fragment) {
        return fragment.showEditable;
    }

    public static boolean isOwnProfile(ProfileInfoFragment fragment) {
        return fragment.isOwnProfile();
    }

    public static int getUserLevel(ProfileInfoFragment fragment) {
        return fragment.userLevel;
    }

    public static ProfileActivity getProfileActivity(ProfileInfoFragment fragment) {
        return fragment.profileActivity();
    }

    /**
     * Builds a TYPE_PROFILE fragment keyed by account id. No user_id is stored, so userId is null
     * after onCreate.
     */
    public static ProfileInfoFragment newInstance(long accountId, boolean editMode, boolean signupMode) {
        ProfileInfoFragment f = new ProfileInfoFragment();
        Bundle args =  new Bundle();
        args.putLong("account_id", accountId);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("signup_mode", signupMode);
        args.putInt("type", TYPE_PROFILE);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds a TYPE_GROUP_USER fragment keyed by user id. account_id is absent, so accountId reads
     * as 0 in onCreate.
     */
    public static ProfileInfoFragment newInstance(String userId, boolean editMode, boolean signupMode) {
        ProfileInfoFragment f = new ProfileInfoFragment();
        Bundle args =  new Bundle();
        args.putString("user_id", userId);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("signup_mode", signupMode);
        args.putInt("type", TYPE_GROUP_USER);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from one of the factories, because getArguments() is dereferenced
        // directly. Missing booleans default to false and a missing type to TYPE_GROUP_USER.
        this.profileType = getArguments().getInt("type", TYPE_GROUP_USER);
        this.accountId = getArguments().getLong("account_id", 0);
        this.userId = getArguments().getString("user_id");
        this.editMode = getArguments().getBoolean("edit_mode", false);
        this.signupMode = getArguments().getBoolean("signup_mode", false);
        // The model is looked up by user id or by account id according to the type. reloadProfile
        // repeats the same lookup later.
        if(profileType == TYPE_GROUP_USER) {
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().findUser(userId, null, true));
        } else if (profileType == TYPE_PROFILE) {
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().getUserByAccountId(accountId));
        }
        dialogController = new ProfileTipPresenter(getActivity(), profileActivity().getDialogHelper(), profile);
        addLifecycleHook(dialogController);
        // The two flags are passed to the binder crossed over: setShowAddress receives
        // showEditable, and setShowEditable receives genderUnset.
        genderUnset = profile.getGenderCode() == 0;
        showEditable = !profile.hasPhoneNumber();
        // The listener holds the fragment weakly, so an ad load that finishes after the fragment
        // is gone triggers nothing.
        adSlot = new ContributorSection("weekly", new WeakProfileAdListener(this));
        // Counts are hidden when the viewer is looking at their own profile.
        adSlot.setCategory("user", profile.getUid()).setTitle(getString(R.string.user_profile_ad_title)).setHideCounts(isOwnProfile());
        addLifecycleHook(adSlot);
        updateChatState(); // check follow state
        userLevel = AppController.getInstance().getSessionTracker().getUserLevel();
        attributeViews = new ProfileInfoBinder();
        attributeViews.setUser(profile);
        // In edit mode, empty attribute rows show a dash; setEditMode updates this flag later. The
        // actions panel below is hidden in edit mode for the same reason.
        attributeViews.setShowDashIfEmpty(this.editMode);
        attributeViews.setShowAddress(showEditable);
        attributeViews.setShowEditable(genderUnset);
        actionsController = new JoinedGroupPanel(getActivity());
        actionsController.setHidden(editMode);
        actionsController.setGroup(profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new header binder is made for each view with the level read in onCreate. onDestroy
        // releases only the most recent one.
        headerBinder = new CookieDelayHandler(userLevel);
        headerBinder.setView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onCreateView binds the new view's widgets instead of keeping
        // references to the destroyed ones.
        viewsBound = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases helpers created in onViewCreated and onCreateView. These calls therefore expect
        // that a view was created at least once.
        headerBinder.release();
        galleryView.onDestroy();
        secondaryView.onDestroy();
        attributeViews.detach();
        actionsController.release();
    }

    /**
     * Reconciles the cached follow state with the friend flag (an approved chat request either
     * way), and only for a logged-in viewer with a non-empty login name and a profile with a
     * non-empty user id. When the viewer follows the user, is followed back and the two are not
     * friends, the stored follow status is updated
     * and a follow request is sent. When the viewer does not follow the user, the two are friends
     * and the user does not follow back, a follow is requested through the cache manager. Every
     * other combination changes nothing.
     */
    private void updateChatState() {
        if(profile != null && AppController.getInstance().getAppData().isLoggedIn()) {
            final String loginId = getSessionManager().getUsernameOrNull();
            if(!TextUtils.isEmpty(loginId)) {
                final String uid = profile.getUid();
                if(!TextUtils.isEmpty(uid)) {
                    // isFollowed and isFollower come from the cache manager, and isFriend from the
                    // model's canChatNow. The empty if-branch covers the combinations that change
                    // nothing.
                    boolean isFollowed = getCacheManager().isFollowing(loginId, uid), isFollower = getCacheManager().isFollowedBy(loginId, uid),
                            isFriend = profile.canChatNow();
                    if(isFollowed) {
                        if (isFriend || !isFollower) {
                        } else {
                            getImageLoader().getPostManager().updateUserCounts(profile.getUid(), 0, 0, 1);
                            AppController.getInstance().getProfile().sendFollowRequest(profile.getUid(), null, true, null);
                        }
                    } else {
                        if(isFriend) {
                            if(!isFollower) {
                                getCacheManager().requestFollow(loginId, uid);
                            }
                        }
                    }
                }
            }
        }
    }

    private void bindViews(LayoutInflater inflater, View view) {
        // Views are looked up and attribute rows created only once per inflated view. Later calls
        // for the same view return immediately.
        if (!viewsBound) {
            attributesLayout = ViewFinder.findLinearLayout(view, R.id.profileInfoAttributesWrapper);
            signupLayout = ViewFinder.findLinearLayout(view, R.id.profileInfoSignupMenu);
            editButton = ViewFinder.findTextView(view, R.id.profileInfoEditButton);
            // The edit button may be absent from the layout, which is why it is null-checked here.
            // refreshAll checks it again before colouring it.
            if(editButton != null) {
                editButton.setOnClickListener(new ProfileInfoEditClickListener(this));
            }
            detailsLayout = ViewFinder.findLinearLayout(view, R.id.profileInfoDetailsView);
            badgeLayout = ViewFinder.findLinearLayout(view, R.id.profile_info_badges_container);
            adLayout = ViewFinder.findLinearLayout(view, R.id.profileAdSlotView);
            TextView levelLabel = ViewFinder.findTextView(view, R.id.userLevelLabelView);
            ImageView levelIcon = ViewFinder.findImageView(view, R.id.userLevelIconView);
            // A level badge binder is built for each bound view. refreshAll then feeds it the
            // model's age and gender code.
            levelBinder = new BubbleBadgeView(levelIcon, levelLabel);
            displayNameView = ViewFinder.findTextView(view, R.id.profileInfoDisplayNameView);
            joinedView = ViewFinder.findTextView(view, R.id.profileInfoJoinedView);
            statusLayout = ViewFinder.findLinearLayout(view, R.id.followUserStatusContainer);
            inviteLayout = ViewFinder.findLinearLayout(view, R.id.profileBuddyInviteLayout);
            footerLayout = ViewFinder.findLinearLayout(view, R.id.lordelioSpanView);
            // Signup mode builds only four fixed rows with createAttributeView. Otherwise every
            // key of the binder's label map gets a simpler row, added in the map's iteration
            // order.
            if(signupMode) {
                for(Integer id: Arrays.asList(R.id.actionSetStatus, R.id.actionSetPhoto, R.id.actionSetLocation, R.id.actionSetGender)) {
                    // get(id) is unboxed into the int labelId parameter, so each of these four ids
                    // must be a key of the label map.
                    attributesLayout.addView(createAttributeView(inflater, id, ProfileInfoBinder.getLabelIdMap().get(id)));
                }
            } else {
                for(Integer id: ProfileInfoBinder.getLabelIdMap().keySet()) {
                    attributesLayout.addView(createOptionView(inflater, id, ProfileInfoBinder.getLabelIdMap().get(id)));
                }
            }
            // The rating bar, status container and footer are dereferenced directly and must be in
            // the layout. The action groups and the chat button are null-checked instead.
            ViewFinder.findLinearLayout(view, R.id.starRatingBar).setOnClickListener(clickListener);
            statusLayout.setOnClickListener(clickListener);
            footerLayout.setOnClickListener(clickListener);
            firstActionView = ViewFinder.findView(view, R.id.profileFirstActionViewGroup);
            secondActionView = ViewFinder.findView(view, R.id.profileSecondActionViewGroup);
            thirdActionView = ViewFinder.findView(view, R.id.profileThirdActionViewGroup);
            chatButton = ViewFinder.findView(view, R.id.profileChatView);
            chatRequestButtons = (UserChatRequestButtonsView) ViewFinder.findView(view, R.id.chatRequestButtonsView);
            if(isSupported()) {
                if (firstActionView != null) {
                    firstActionView.setOnClickListener(clickListener);
                }
                if (secondActionView != null) {
                    secondActionView.setOnClickListener(clickListener);
                }
                if (thirdActionView != null) {
                    thirdActionView.setOnClickListener(clickListener);
                }
                if (chatButton != null) {
                    chatButton.setOnClickListener(clickListener);
                    // The chat button is hidden on the viewer's own profile. updateChatButtons
                    // applies the same rule again on every refresh.
                    chatButton.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
                }
            }
            viewsBound = true;
        }
    }

    /**
     * Signup rows come from the binder's createView and normal rows from createSimpleView, both
     * with the shared attribute click listener.
     */
    private View createAttributeView(LayoutInflater inflater, int id, int labelId) {
        return attributeViews.createView(inflater, id, labelId, attributeClickListener);
    }

    private View createOptionView(LayoutInflater inflater, int id, int labelId) {
        return attributeViews.createSimpleView(inflater, id, labelId, attributeClickListener);
    }

    /**
     * Forwards to the binder's setVisible, so "enabled" here controls whether a row is visible.
     */
    private void setAttributeEnabled(int viewId, boolean enabled) {
        attributeViews.setVisible(viewId, enabled);
    }

    @Subscribe
    public void onUserStatusResponseEvent(UserStatusResponseEvent event) {
        // Posts a task holding this fragment and the event to the main looper, so the UI work runs
        // on the main thread whichever thread delivered the event.
        new Handler(Looper.getMainLooper()).post(new ProfileInfoStatusTask(this, event));
    }

    @Subscribe
    public void onUserListResponseEvent(UserListResponseEvent event) {
        // Same main-thread hand-off, but the check task receives only the fragment, not the event.
        new Handler(Looper.getMainLooper()).post(new ProfileInfoCheckTask(this));
    }

    @Subscribe
    public void onUserCountrySelectedEvent(UserCountrySelectedEvent event) {

    }

    @Subscribe
    public void onUserDobSelectedEvent(UserDobSelectedEvent event) {
        // Adds 1 to the month before formatting. For example, year 1990, month 4, day 9 is passed
        // as 1990, 5, 9. The result is stored as the tagline and the whole screen is redrawn.
        profile.setTagline(StringUtil.formatIsoDate(event.year, event.month + 1, event.day));
        refreshAll();
    }

    /**
     * Returns the first gap found in a fixed order: 1 for an empty website, 4 for empty about
     * text, 3 when any of the three points values is -1, and 2 when the gender code is neither 1
     * nor 2. Otherwise it returns 0. For example, a model with website and about filled, known
     * points and gender code 0 gives 2. refreshAll treats only 0 as complete.
     */
    public int getCompletionState() {
        if(TextUtils.isEmpty(profile.getWebsite())) {
            return 1;
        }
        if(TextUtils.isEmpty(profile.getAbout())) {
            return 4;
        }
        if(profile.getPoints() == -1 || profile.getPointsToLevel() == -1 || profile.getPointsMax() == -1) {
            return 3;
        }
        int gender = profile.getGenderCode();
        return gender == 1 || gender == 2 ? 0 : 2;
    }

    /**
     * Casts the host activity. Like getActivity it yields null when the fragment is not attached.
     */
    private ProfileActivity profileActivity() {
        return ((ProfileActivity) getActivity());
    }

    /**
     * Rebinds only the email row. refreshAll calls it after bindAll and after the location rebind.
     */
    private void resetAttributeViews() {
        attributeViews.bindEmail();
    }

    private void refreshAttributeViews() {
        attributeViews.bindLocation();
    }

    /**
     * Redraws everything from the current model. It needs bindViews to have run, since
     * displayNameView, joinedView, levelBinder and detailsLayout are used without null checks. It
     * runs after each model change: bus events, activity results, setEditMode and onStart.
     */
    private void refreshAll() {
        attributeViews.bindAll();
        refreshAttributeViews();
        resetAttributeViews();
        updateRatingStars();
        updateChatButtons();
        bindActions();
        updateAdSlot();
        updateBadge();
        int age = profile.getAge();
        int gender = profile.getGenderCode();
        levelBinder.updateBadge(age, gender);
        displayNameView.setText(profile.getCountry());
        // A last-active time of 0 or less leaves the line empty. Otherwise it reads "Joined "
        // followed by the relative time text.
        joinedView.setText(profile.getLastActiveTime() > 0 ? "Joined " + RelativeTimeFormatter.getInstance().formatTimeAgo(profile.getLastActiveTime()) : "");
        // Outside edit mode the photo row is hidden; in edit mode updateLayoutVisibility has
        // already made every label-map row visible.
        if(!editMode) {
            setAttributeEnabled(R.id.actionSetPhoto, false);
        }
        // Details are hidden when gender code, level summary, last-active time and country are all
        // empty. Otherwise they are shown only in plain view mode, and in signup or edit mode
        // their visibility stays as updateLayoutVisibility set it.
        if(profile.getGenderCode() == 0 && TextUtils.isEmpty(profile.getLevelSummary()) && profile.getLastActiveTime() == 0 && TextUtils.isEmpty(profile.getCountry())) {
            detailsLayout.setVisibility(View.GONE);
        } else {
            if(!(signupMode || editMode)) {
                detailsLayout.setVisibility(View.VISIBLE);
            }
        }
        if(signupMode && editButton != null && getActivity() != null) {
            // In signup mode the edit button gets the high-completion colour only when
            // getCompletionState returns 0; any other state gets the low colour.
            editButton.setBackgroundColor(getActivity().getResources().getColor(getCompletionState() == 0 ? R.color.profile_completion_high : R.color.profile_completion_low));
        }
    }

    /**
     * Shows the model's badges and takes the count that showBadges returns. The container is
     * visible only outside edit mode and when that count is above zero.
     */
    private void updateBadge() {
        if(getView() != null  && profile != null) {
            UserBadgeIconView badgeView = (UserBadgeIconView) getView().findViewById(R.id.profile_badge);
            if(badgeView != null) {
                int badgeCount = badgeView.showBadges(profile.getBadgeIds(), 0, 24);
                if(badgeLayout != null) {
                    badgeLayout.setVisibility((!editMode && badgeCount > 0) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Called from refreshAll and from the weak ad listener when a load finishes. The holder is
     * cleared before attaching, so repeated calls don't stack ad views. The holder and the title
     * show or hide together, depending on whether attachAd produced a view.
     */
    private void updateAdSlot() {
        if(getView() != null) {
            LinearLayout adHolder = (LinearLayout) getView().findViewById(R.id.profileAdSlotView);
            if (adHolder != null) {
                if (editMode) {
                    adHolder.setVisibility(View.GONE);
                } else {
                    adHolder.removeAllViews();
                    boolean attached = attachAd(adHolder, adSlot);
                    adHolder.setVisibility(attached ? View.VISIBLE : View.GONE);
                    // The ad title view is dereferenced directly and must exist in the layout.
                    ViewFinder.findView(getView(), R.id.profileAdTitleView).setVisibility(attached ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Returns true only when the holder is non-null and the section created a view, which is then
     * added. A null view leaves the holder empty and returns false.
     */
    private boolean attachAd(LinearLayout holder, ContributorSection ad) {
        boolean valid = false;
        if(holder != null) {
            View adView = ad.createView(holder);
            if(adView != null) {
                holder.addView(adView);
            }
            valid = adView != null;
        }
        return valid;
    }

    private void bindActions() {
        actionsController.bindView(clickListener, editClickListener);
    }

    private boolean shouldShowPromo() {
        return false;
    }

    /**
     * Refreshes the support info text and the chat controls. It does nothing without a view or a
     * loaded model.
     */
    private void updateChatButtons() {
        if(isSupported() && getView() != null) {
            if(profile != null) {
                TextView infoView = ViewFinder.findTextView(getView(), R.id.supportPromoInfoView);
                if (isOwnProfile()) {
                    // On your own profile the balance is cast to int for the plural string, so
                    // 12.9 shows as 12. Other profiles show the viewer's level, which was read in
                    // onCreate.
                    float myPoints = getTaskRunner().getCurrentBalance();
                    infoView.setText(TextFormatter.format(getContext(), R.plurals.user_profile_points_summary, (int)myPoints));
                } else {
                    infoView.setText(TextFormatter.format(getContext(), R.plurals.user_profile_level_summary, userLevel));
                }
                boolean hasLogin = AppController.getInstance().getAppData().isLoggedIn();
                if(shouldShowPromo() && hasLogin && !isOwnProfile()) {
                }
                View chatRequestLayout = ViewFinder.findView(getView(), R.id.chatRequestContainer);
                // When chat is disabled for the session, the else branch hides both the chat
                // button and the request container.
                if(AppController.getInstance().getSessionTracker().isChatEnabled()) {
                    ViewFinder.findTextView(getView(), R.id.chatButtonLabelView).setText(chatButtonLabel());
                    // The container appears when a request may be sent, or when one has already
                    // been marked as sent.
                    boolean canChat = canSendChatRequest() || chatRequestSent;
                    chatRequestLayout.setVisibility(canChat ? View.VISIBLE : View.GONE);
                    if (chatButton != null) {
                        chatButton.setVisibility(!isOwnProfile() ? View.VISIBLE : View.GONE);
                        // Moderator or restricted profiles dim the chat button to 0.4 alpha.
                        // Otherwise alpha is reset to 1 only if it is currently lower. Any
                        // exception from these calls is swallowed.
                        try {
                            if (profile.isModerator() || profile.isRestricted()) {
                                chatButton.setAlpha(0.4f);
                            } else {
                                if (chatButton.getAlpha() < 1.0f) {
                                    chatButton.setAlpha(1.0f);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                    if(chatRequestButtons != null && canChat) {
                        chatRequestButtons.centerActions();
                        // The banner value becomes the request message, prefixed with the login
                        // name and ": ". For example, login L and banner B give "L: B", while an
                        // empty banner gives an empty message.
                        String requestMessage = profile.getBannerUrl();
                        chatRequestButtons.setRequestMessage(TextUtils.isEmpty(requestMessage) ? "" : profile.getLoginName() + ": " + requestMessage);
                        // A restricted profile shows a loading state and a staff profile shows a
                        // single status label. Every other profile gets accept and delete actions
                        // with the avatar thumbnail.
                        if(profile.isRestricted()) {
                            chatRequestButtons.showLoading();
                        } else if(profile.isStaff()) {
                            chatRequestButtons.showStatus(profile.getUid(), "CHAT NOW");
                        } else {
                            chatRequestButtons.showActions(profile.getUid(), "ACCEPT", "DELETE REQUEST", profile.getAvatarThumbUrl(), null);
                        }
                    }
                } else {
                    if(chatButton != null) {
                        chatButton.setVisibility(View.GONE);
                    }
                    if(chatRequestLayout != null) {
                        chatRequestLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private boolean canSendChatRequest() {
        // True only when a model is loaded, ProfileActivity.hasChatBefore reports no earlier chat,
        // and the profile is an admin.
        return profile != null && !ProfileActivity.hasChatBefore(profile.getProfile()) && profile.isAdmin();
    }

    private void sendChatRequest() {
        // Runs on every onStart, but fetches the request state only while no banner message is present.
        if(canSendChatRequest() && TextUtils.isEmpty(profile.getBannerUrl())) {
            AppController.getInstance().getProfile().fetchUserPostsFiltered("profile_chat_request", "", 1, true, null, ListHelper.listOf(profile.getUid()));
        }
    }

    /**
     * Draws five stars, where star i is full when the following count is greater than i. A count
     * of 3 fills stars 1 and 2, a count of 5 fills four, and 6 or more fills all five. Nothing is
     * drawn and the bar is hidden for an unauthenticated app.
     */
    private void updateRatingStars() {
        if (getView() != null) {
            LinearLayout ratingBarView = (LinearLayout) getView().findViewById(R.id.starRatingBar);
            if (AppController.getInstance().isAuthenticated()) {
                ratingBarView.setVisibility(View.VISIBLE);
                LinearLayout ratingView = (LinearLayout) getView().findViewById(R.id.starRatingView);
                int friendCount = profile.getFollowingCount();
                // Old stars are removed first, so each refresh rebuilds exactly five instead of
                // adding more.
                ratingView.removeAllViews();
                for(int i = 1; i <= 5; i++) {
                    int layout = friendCount > i ? R.layout.star_rating_full_small_orange : R.layout.star_rating_empty_small_orange;
                    ratingView.addView(LayoutInflater.from(ratingView.getContext()).inflate(layout, ratingView, false));
                }
            } else {
                ratingBarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds widgets before building the presenters, which receive the current model and the
        // ownership flag. updateLayoutVisibility then applies the current mode to the newly bound
        // layouts.
        View view = inflater.inflate(R.layout.fragment_profile_info, container, false);
        bindViews(inflater, view);
        galleryView = new UserProfileAvatarPresenter(getContext(), profile, isOwnProfile());
        galleryView.bindView((UserProfileAvatarPresenter.UserAvatarView) view.findViewById(R.id.profileGalleryViewPager));
        secondaryView = new FollowUserPresenter(getContext(), profile, profileType, isOwnProfile());
        secondaryView.bindView((FollowUserPresenter.FollowUserContractView) view.findViewById(R.id.followUserContractView));
        attributeViews.setView(view);
        actionsController.setContainer(view);
        actionsController.setFirstListener(clickListener);
        actionsController.setSecondListener(editClickListener);
        updateLayoutVisibility();
        return view;
    }

    /**
     * Compares the model's uid with the session's user id, and an empty uid never counts as your
     * own. The model must supply a non-null uid, since isEmpty is called on it directly.
     */
    private boolean isOwnProfile () {
        String uid = profile.getUid();
        return !uid.isEmpty() && uid.equals(getSessionManager().getUserIdOrNull());
    }

    private boolean isSupported() {
        return true;
    }

    /**
     * The options menu appears only on your own profile. Edit mode hides details, badges and the
     * ad, and makes every label-map row visible; view mode shows those three, and refreshAll may
     * hide them again. The signup layout shows only in signup mode, and the invite layout only
     * when neither mode is set.
     */
    private void updateLayoutVisibility() {
        setHasOptionsMenu(isOwnProfile());
        if(editMode) {
            detailsLayout.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            for(Integer id: ProfileInfoBinder.getLabelIdMap().keySet()) {
                setAttributeEnabled(id, true);
            }
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
            badgeLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
        }
        signupLayout.setVisibility(signupMode ? View.VISIBLE : View.GONE);
        inviteLayout.setVisibility(signupMode || editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Updates the binder and panel flags first, so the layout pass and the refresh that follow
     * draw the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        attributeViews.setShowDashIfEmpty(editMode);
        actionsController.setHidden(editMode);
        updateLayoutVisibility();
        refreshAll();
    }

    /**
     * Creates the session at most once, and only for an editable model while attached. Both
     * callers call registerChatSession right after this.
     */
    private void createChatSession() {
        if(profile.isEditable() && getActivity() != null && chatSession == null) {
            chatSession = actionsController.createLoader();
        }
    }

    /**
     * Looks the model up again exactly as onCreate does and passes the new instance to the binder,
     * the actions panel and the tip presenter. It then sets up the chat session and starts a load
     * task on the background executor. genderUnset and showEditable keep their earlier values.
     */
    public void reloadProfile() {
        if (profileType == TYPE_GROUP_USER) {
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().findUser(userId, null, true));
        } else if (profileType == TYPE_PROFILE) {
            profile = ProfileModel.forProfile(getImageLoader().getPostManager().getUserByAccountId(accountId));
        }
        attributeViews.setUser(profile);
        actionsController.setGroup(profile);
        createChatSession();
        registerChatSession();
        if (dialogController != null) {
            dialogController.setUser(profile);
        }
        new ProfileInfoLoadTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    public boolean isViewsBound() {
        return viewsBound;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on the bus before the refresh and the chat request. onStop unregisters after
        // its other teardown.
        EventBus2.register(this);
        updateLayoutVisibility();
        refreshAll();
        sendChatRequest();
        createChatSession();
        registerChatSession();
        if(galleryView != null) {
            galleryView.onStart();
        }
    }

    @Override
    public void onStop() {
        // Unregisters the chat session before super.onStop. The flag makes this a no-op when
        // nothing was registered.
        unregisterChatSession();
        super.onStop();
        if(galleryView != null) {
            galleryView.onStop();
        }
        EventBus2.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK changes the model. The request code chooses the field: list fields take
        // codes when the "multi" extra is true, single-choice fields take one "selected" code, and
        // text fields take the "data" extra. An unmatched code changes nothing but still triggers
        // refreshAll.
        if (resultCode == Activity.RESULT_OK) {
            String selected;
            switch (requestCode) {
                case 13:
                    // attributesFromIntent returns null unless "multi" is true, so a single-choice
                    // result stores null in these list fields.
                    profile.setMusic(attributesFromIntent(intent, "music"));
                    break;
                case 12:
                    profile.setMovies(attributesFromIntent(intent, "movies"));
                    break;
                case 10:
                    profile.setHobbies(attributesFromIntent(intent, "hobbies"));
                    break;
                case 3:
                    profile.setBooks(attributesFromIntent(intent, "books"));
                    break;
                case 11:
                    profile.setLanguages(attributesFromIntent(intent, "languages"));
                    break;
                case 7:
                    profile.setFavourite(getIntentData(intent));
                    break;
                case 8:
                    profile.setGoodAt(getIntentData(intent));
                    break;
                case 20:
                    profile.setSports(attributesFromIntent(intent, "sports"));
                    break;
                case 16:
                    profile.setPersonalGoal(getIntentData(intent));
                    break;
                case 23:
                    profile.setStatusText(getIntentData(intent));
                    break;
                case 15:
                    profile.setOccupation(attributeFromIntent(intent, "occupation"));
                    break;
                case 6:
                    profile.setEducation(attributeFromIntent(intent, "education"));
                    break;
                case 21:
                    profile.setTypicalFridayNight(getIntentData(intent));
                    break;
                case 17:
                    profile.setRelationshipStatus(attributeFromIntent(intent, "relationship_status"));
                    break;
                case 14:
                    profile.setNeverLiveWithout(getIntentData(intent));
                    break;
                case 22:
                    profile.setWhatIAmDoing(getIntentData(intent));
                    break;
                case 24:
                    profile.setWebsite(getIntentData(intent));
                    break;
                case 26:
                    // City and age store the raw "selected" string, with no database lookup.
                    selected = intent.getStringExtra("selected");
                    profile.setCity(selected);
                    break;
                case 25:
                    selected = intent.getStringExtra("selected");
                    profile.setAge(selected);
                    break;
                case 2:
                    profile.setBodyType(attributeFromIntent(intent, "body_type"));
                    break;
                case 18:
                    profile.setReligion(attributeFromIntent(intent, "religion"));
                    break;
                case 5:
                    profile.setDrug(attributeFromIntent(intent, "drug"));
                    break;
                case 4:
                    profile.setDrink(attributeFromIntent(intent, "drink"));
                    break;
                case 19:
                    profile.setSmoke(attributeFromIntent(intent, "smoke"));
                    break;
                case 1:
                    profile.setAnimals(attributesFromIntent(intent, "animals"));
                    break;
                case 9:
                    profile.setHeight(getIntentData(intent));
                    break;
                case 28:
                    // This is the only branch that flushes pending model changes right after
                    // setting its field.
                    profile.setNickname(getIntentData(intent));
                    profile.flushPending();
                    break;
                default:
                    break;
            }
            refreshAll();
        }
    }

    /**
     * Registers under the session's chat id once. The flag stops a second registration when
     * onStart and reloadProfile both reach here.
     */
    private void registerChatSession() {
        if(!chatSessionRegistered && chatSession != null) {
            chatSessionRegistered = true;
            EventBus2.register(chatSession.getChatId(), chatSession);
        }
    }

    /**
     * Clears the flag before unregistering, so unregistering twice is harmless.
     */
    private void unregisterChatSession() {
        if(chatSessionRegistered) {
            chatSessionRegistered = false;
            EventBus2.unregister(chatSession.getChatId(), chatSession);
        }
    }

    /**
     * Single-choice lookup. It returns null when "multi" is true or the selected code is empty;
     * otherwise it maps the database entry through toAttribute, which also returns null for a null
     * entry.
     */
    private ApiProfileAttribute attributeFromIntent(Intent intent, String type) {
        ApiProfileAttribute attribute = null;
        boolean multi = intent.getBooleanExtra("multi", false);
        if(!multi) {
            String code = intent.getStringExtra("selected");
            if (!TextUtils.isEmpty(code)) {
                Badge attr = AppController.getInstance().getDbManager().getProfileAttribute(type, code);
                attribute = toAttribute(attr);
            }
        }
        return attribute;
    }

    /**
     * Returns null unless "multi" is true. Then all selected codes are looked up in one database
     * call and converted.
     */
    private ApiProfileAttribute[] attributesFromIntent(Intent intent, String type) {
        ApiProfileAttribute[] attributes = null;
        boolean multi = intent.getBooleanExtra("multi", false);
        if(multi) {
            ArrayList<String> codes = intent.getStringArrayListExtra("selected");
            List<Badge> attrs = AppController.getInstance().getDbManager().getProfileAttributes(type, codes);
            attributes = toAttributes(attrs);
        }
        return attributes;
    }

    /**
     * Keeps positions: a null entry at index i leaves a null slot at i. For example, three entries
     * with the middle one null give an array of length 3 with a null in the middle.
     */
    private ApiProfileAttribute[] toAttributes(List<Badge> attrs) {
        ApiProfileAttribute[] attributes = new ApiProfileAttribute[attrs.size()];
        for(int i = 0, count = attrs.size(); i < count; i++){
            if (attrs.get(i) != null) {
                attributes[i] = toAttribute(attrs.get(i));
            }
        }
        return attributes;
    }

    /**
     * Copies the entry's code into id and its label into name. A null entry gives null.
     */
    private ApiProfileAttribute toAttribute(Badge entity) {
        if(entity == null) {
            return null;
        }
        ApiProfileAttribute attr = new ApiProfileAttribute();
        attr.id = entity.getCode();
        attr.name = entity.getLabel();
        return attr;
    }

    private String getIntentData(Intent intent) {
        return intent.getStringExtra("data");
    }

    /**
     * The label-map value is unboxed before getString, so id must be a key of the map.
     */
    private String getLabelText(int id) {
        return getString(ProfileInfoBinder.getLabelIdMap().get(id));
    }

    private String chatButtonLabel() {
        // Chooses the label in priority order: an earlier chat or staff gives button 1, then
        // moderator gives 6, then admin gives 5, and otherwise 2. It returns an empty string when
        // no model is loaded.
        return profile == null ? "" : ((ProfileActivity.hasChatBefore(profile.getProfile()) || profile.isStaff()) ? getString(R.string.user_profile_chat_button_1) : profile.isModerator() ? getString(R.string.user_profile_chat_button_6) : profile.isAdmin() ? getString(R.string.user_profile_chat_button_5) : getString(R.string.user_profile_chat_button_2));
    }

    public String getEditTitle() {
        // showEditable without genderUnset gives the edit-all text, and genderUnset without
        // showEditable gives the gender-edit text. When both are true or both are false, the plain
        // edit text is used.
        return (showEditable && !genderUnset) ? getString(R.string.profile_edit_all) : (!showEditable && genderUnset) ? getString(R.string.profile_edit_gender_button) : getString(R.string.profile_edit);
    }

    /**
     * A static nested class holding the fragment through a WeakReference, so the ad section's
     * callback does not keep the fragment alive. Only onLoadFinished acts: it redraws the ad slot
     * whether or not the load succeeded or was empty.
     */
    static class WeakProfileAdListener implements GroupMemberList.Callback {

        private WeakReference<ProfileInfoFragment> fragmentRef;

        public WeakProfileAdListener(ProfileInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadFinished(boolean success, boolean empty) {
            // get() returns null once the fragment has been collected, and then nothing is
            // redrawn.
            ProfileInfoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateAdSlot();
            }
        }

        @Override
        public void onLoadStateChanged(boolean loading) {

        }
    }
}
