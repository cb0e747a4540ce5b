/*
 * Answers and changes on/off settings addressed by integer keys, backed by three stores. Most push
 * toggles live in boolean fields filled from the JSON setting list supplied by the user-settings
 * service. A few keys read or write that service's own flags, and keys 2 and 5 touch the install
 * preferences. For field-backed keys, setSettingEnabled changes only the in-memory field; nothing
 * in this class writes fields back to the JSON. reload overwrites the field of every key present
 * in the list, including values set earlier through setSettingEnabled.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiSetting;

public class PushSettings implements FeatureFlags {
    /**
     * Public static and not final, so reassigning it changes which JSON key loadSettings maps to
     * pushEnabled.
     */
    public static String PUSH_ENABLED_KEY = "pushEnabled";

    /**
     * Each flag starts false. A loadSettings pass that lacks its key leaves the field at its
     * previous value.
     */
    private boolean pushEnabled;
    private boolean upvotePushEnabled;
    private boolean commentPushEnabled;
    private boolean commentReplyPushEnabled;
    private boolean commentUpvotePushEnabled;
    private boolean commentMentionPushEnabled;
    private boolean messagePushEnabled;
    private boolean chatRequestPushEnabled;
    private boolean chatAcceptPushEnabled;
    private boolean userUpvotePushEnabled;
    private boolean userDownvotePushEnabled;
    private boolean followUserPushEnabled;
    private boolean followedUserPostPushEnabled;
    private boolean soundEnabled;
    private boolean vibrationEnabled;

    /**
     * The coin and contributor flags below serve keys 110 to 116 and are filled from the matching
     * coin and contributor JSON keys.
     */
    private boolean postCoinReceivePushEnabled;
    private boolean userCoinReceivePushEnabled;
    private boolean commentCoinReceivePushEnabled;
    private boolean contributorLosePushEnabled;
    private boolean postCoinSendPushEnabled;
    private boolean userCoinSendPushEnabled;
    private boolean commentCoinSendPushEnabled;

    /**
     * Replaced on every loadSettings call, including filtered ones. When it ends up null, no field
     * is changed.
     */
    private ApiSetting[] apiSettings;

    /**
     * Fields are filled during construction, so the settings service must be reachable whenever an
     * instance is created.
     */
    public PushSettings() {
        reload();
    }

    /**
     * Maps each supported key to one source: negated hidden flags for 2 and 52, service getters
     * for 101 to 108, fields for the push, sound and vibration toggles, and authentication state
     * for 100. Key 75 and any unlisted key return false.
     */
    @Override
    public boolean isSettingEnabled(int key) {
        boolean enabled = false;
        switch (key) {
            case 2:
                // The preference stores whether the toast is hidden, so the enabled value is its
                // negation; setSettingEnabled applies the same inversion.
                enabled = !getPushSettingsApi().isToastHidden();
                break;
            case 75:
                // Always false, and setSettingEnabled has no case for 75, so this key cannot be
                // turned on.
                enabled = false;
                break;
            case 52:
                enabled = !getUserSettingsService().isGreeterHidden();
                break;

            case 101:
                enabled = getUserSettingsService().isLevelPromotedPushEnabled();
                break;
            case 102:
                enabled = getUserSettingsService().isLevelDemotedPushEnabled();
                break;
            case 103:
                enabled = getUserSettingsService().isRewardExpiredSoonPushEnabled();
                break;
            case 104:
                enabled = getUserSettingsService().isRewardCreditedPushEnabled();
                break;
            case 105:
                enabled = getUserSettingsService().isSystemAnnouncementPushEnabled();
                break;
            case 106:
                enabled = getUserSettingsService().isLevelExpiredPushEnabled();
                break;
            case 107:
                enabled = getUserSettingsService().isOtherCreditDebitPushEnabled();
                break;
            case 108:
                enabled = getUserSettingsService().isRewardExpiredPushEnabled();
                break;
            
            case 6:
                // pushEnabled is filled by loadSettings from the PUSH_ENABLED_KEY entry.
                enabled = pushEnabled;
                break;
            case 70:
                enabled = upvotePushEnabled;
                break;
            case 71:
                enabled = commentPushEnabled;
                break;
            case 72:
                enabled = commentReplyPushEnabled;
                break;
            case 73:
                enabled = commentUpvotePushEnabled;
                break;
            case 74:
                enabled = commentMentionPushEnabled;
                break;
            case 5:
                // Reads only the field, which loadSettings fills from the message JSON key. The
                // install preferences' push flag that setSettingEnabled writes for key 5 is not
                // consulted here.
                enabled = messagePushEnabled;
                break;
            case 80:
                enabled = chatRequestPushEnabled;
                break;
            case 81:
                enabled = chatAcceptPushEnabled;
                break;
            case 90:
                enabled = userUpvotePushEnabled;
                break;
            case 91:
                enabled = userDownvotePushEnabled;
                break;

            case 110:
                enabled = userCoinReceivePushEnabled;
                break;
            case 111:
                enabled = postCoinReceivePushEnabled;
                break;
            case 112:
                enabled = contributorLosePushEnabled;
                break;
            case 113:
                enabled = commentCoinReceivePushEnabled;
                break;

            case 114:
                enabled = userCoinSendPushEnabled;
                break;
            case 115:
                enabled = postCoinSendPushEnabled;
                break;
            case 116:
                enabled = commentCoinSendPushEnabled;
                break;

            case 120:
                enabled = followUserPushEnabled;
                break;
            case 121:
                enabled = followedUserPostPushEnabled;
                break;
            case 9:
                enabled = soundEnabled;
                break;
            case 8:
                enabled = vibrationEnabled;
                break;
            case 100:
                // Key 100 reports authentication state; setting it changes nothing.
                enabled = AppController.getInstance().isAuthenticated();
                break;
        }
        return enabled;
    }

    /**
     * Routes writes the same way isSettingEnabled routes reads: hidden flags get the negated
     * value, 101 to 108 go to the settings service, and the remaining listed keys set a field in
     * memory only. Keys 75, 100 and any unlisted key change nothing.
     */
    public void setSettingEnabled(int aKey, final boolean aEnabled) {
        switch (aKey) {
            case 2:
                // Inverted to match the hidden flag read for key 2.
                getPushSettingsApi().setToastHidden(!aEnabled);
                break;
            case 52:
                getUserSettingsService().setGreeterHidden(!aEnabled);
                break;

            case 101:
                getUserSettingsService().setLevelPromotedPushEnabled(aEnabled);
                break;
            case 102:
                getUserSettingsService().setLevelDemotedPushEnabled(aEnabled);
                break;
            case 103:
                getUserSettingsService().setRewardExpiredSoonPushEnabled(aEnabled);
                break;
            case 104:
                getUserSettingsService().setRewardCreditedPushEnabled(aEnabled);
                break;
            case 105:
                getUserSettingsService().setSystemAnnouncementPushEnabled(aEnabled);
                break;
            case 106:
                getUserSettingsService().setLevelExpiredPushEnabled(aEnabled);
                break;
            case 107:
                getUserSettingsService().setOtherCreditDebitPushEnabled(aEnabled);
                break;
            case 108:
                getUserSettingsService().setRewardExpiredPushEnabled(aEnabled);
                break;
            // Explicit no-op, because key 100 is read from authentication state and has no stored
            // value.
            case 100:
                break;


            case 6:
                pushEnabled = aEnabled;
                break;
            case 70:
                upvotePushEnabled = aEnabled;
                break;
            case 71:
                commentPushEnabled = aEnabled;
                break;
            case 72:
                commentReplyPushEnabled = aEnabled;
                break;
            case 73:
                commentUpvotePushEnabled = aEnabled;
                break;
            case 74:
                commentMentionPushEnabled = aEnabled;
                break;
            case 5:
                // Key 5 is the only field-backed key that also writes outside this object; it
                // updates the install preferences before the field.
                getPushSettingsApi().setPushEnabled(aEnabled);
                messagePushEnabled = aEnabled;
                break;
            case 80:
                chatRequestPushEnabled = aEnabled;
                break;
            case 81:
                chatAcceptPushEnabled = aEnabled;
                break;
            case 90:
                userUpvotePushEnabled = aEnabled;
                break;
            case 91:
                userDownvotePushEnabled = aEnabled;
                break;

            case 110:
                userCoinReceivePushEnabled = aEnabled;
                break;
            case 111:
                postCoinReceivePushEnabled = aEnabled;
                break;
            case 112:
                contributorLosePushEnabled = aEnabled;
                break;
            case 113:
                commentCoinReceivePushEnabled = aEnabled;
                break;

            case 114:
                userCoinSendPushEnabled = aEnabled;
                break;
            case 115:
                postCoinSendPushEnabled = aEnabled;
                break;
            case 116:
                commentCoinSendPushEnabled = aEnabled;
                break;

            case 120:
                followUserPushEnabled = aEnabled;
                break;
            case 121:
                followedUserPostPushEnabled = aEnabled;
                break;
            case 9:
                soundEnabled = aEnabled;
                break;
            case 8:
                vibrationEnabled = aEnabled;
                break;                
        }
    }

    /**
     * Passing null disables the key filter, so every entry in the list is applied.
     */
    public void reload() {
        loadSettings(null);
    }

    /**
     * Parses the raw JSON from the settings service into ApiSetting entries and sets the matching
     * field from each entry. A non-empty key limits the pass to entries with exactly that key. A
     * value counts as enabled only when it equals the string true; any other value, null included,
     * sets the field false.
     */
    public void loadSettings(String key) {
        String json = getUserSettingsService().getRawUserSettings();
        apiSettings = JsonUtils.fromJson(json, ApiSetting[].class);

        if (apiSettings != null) {
            for (ApiSetting setting : apiSettings) {
                // This empty branch skips entries that fail the filter, so the chain below runs
                // only for entries that pass. Example: loadSettings("enable_sound_push_noti")
                // updates soundEnabled and leaves every other field as it was.
                if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, setting.key)) {
                    // ignore this item
                } else if (TextUtils.equals(setting.key, PUSH_ENABLED_KEY)) {
                    // Example: a value of "TRUE" sets pushEnabled false, because the comparison is
                    // exact and case-sensitive.
                    pushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_upvote_push_noti")) {
                    upvotePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_push_noti")) {
                    commentPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_reply_push_noti")) {
                    commentReplyPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_upvote_push_noti")) {
                    commentUpvotePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_mention_push_noti")) {
                    commentMentionPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_message_push_noti")) {
                    messagePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_chat_request_push_noti")) {
                    chatRequestPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_chat_accept_push_noti")) {
                    chatAcceptPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_user_upvote_push_noti")) {
                    userUpvotePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_user_downvote_push_noti")) {
                    userDownvotePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_sound_push_noti")) {
                    soundEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_vibration_push_noti")) {
                    vibrationEnabled = TextUtils.equals(setting.value, "true");

                } else if (TextUtils.equals(setting.key, "enable_post_coin_send_push_noti")) {
                    postCoinSendPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_user_coin_send_push_noti")) {
                    userCoinSendPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_coin_send_push_noti")) {
                    commentCoinSendPushEnabled = TextUtils.equals(setting.value, "true");

                } else if (TextUtils.equals(setting.key, "enable_post_coin_receive_push_noti")) {
                    postCoinReceivePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_user_coin_receive_push_noti")) {
                    userCoinReceivePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_comment_coin_receive_push_noti")) {
                    commentCoinReceivePushEnabled = TextUtils.equals(setting.value, "true");

                } else if (TextUtils.equals(setting.key, "enable_contributor_lose_push_noti")) {
                    contributorLosePushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_follow_user_push_noti")) {
                    followUserPushEnabled = TextUtils.equals(setting.value, "true");
                } else if (TextUtils.equals(setting.key, "enable_followed_user_create_post_push_noti")) {
                    // Entries whose key matches none of these strings are ignored. Keys 2, 52 and
                    // 101 to 108 have no field and are never touched here.
                    followedUserPostPushEnabled = TextUtils.equals(setting.value, "true");
                }
            }
        }
    }

    /**
     * Holds the toast-hidden flag for key 2 and the push flag written for key 5.
     */
    private InstallPreferences getPushSettingsApi() {
        return AppContext.getInstance().preferences;
    }

    /**
     * Supplies the raw JSON for loadSettings and the flags for keys 52 and 101 to 108.
     */
    private AocSettings getUserSettingsService() {
        return AppCore.getDefaultInstance().getApiClient();
    }
}
