/*
 * Typed accessors over the key-value store inherited from PreferenceCache. Each setting pairs a
 * getter and a setter that pass one fixed string key to the matching typed get or put call. The
 * two methods of a pair must use the same key and type, and renaming a key leaves the value stored
 * under the old key unread. Numeric getters pass literal fallbacks, while boolean getters take
 * theirs from a public isXDefault method that a subclass may override. The class has no fields of
 * its own; all state lives in PreferenceCache.
 */
package unnamed;

import android.os.Handler;

public abstract class UserPreferences extends PreferenceCache {
	
	/**
	 * Passes the session and worker Handler straight to PreferenceCache, which owns storage; this
	 * class adds no setup of its own.
	 */
	public UserPreferences(AppDaoSession helper,
			Handler workerHandler) {
		super(helper, workerHandler);
	}

	/**
	 * String settings are read through getString with no default, unlike the numeric and boolean
	 * ones.
	 */
	public String getLastLocationInfoData() {
		return getString("last_location_info_data");
	}
	public void setLastLocationInfoData(String value) {
		putString("last_location_info_data", value);
	}
	public long getHideLocationLastShown() {
		// Passes 0L as the fallback, so a key that was never written reads as 0.
		return getLong("hide_location_last_shown", 0L);
	}
	public void setHideLocationLastShown(long value) {
		putLong("hide_location_last_shown", value);
	}
	public long getUserCoinFeatureLastShown() {
		return getLong("user_coin_feature_last_shown", 0L);
	}
	public void setUserCoinFeatureLastShown(long value) {
		putLong("user_coin_feature_last_shown", value);
	}
	/**
	 * Stored as a long, not a boolean, so it must be read and written with getLong and putLong
	 * under check_profile_once.
	 */
	public long getCheckProfileOnce() {
		return getLong("check_profile_once", 0L);
	}
	public void setCheckProfileOnce(long value) {
		putLong("check_profile_once", value);
	}
	/**
	 * Only a setter exists here, so any reader of rate_prompt_status must use an int getter with
	 * this exact key.
	 */
	public void setRatePromptStatus(int value) {
		putInt("rate_prompt_status", value);
	}
	
	public boolean isCheckBasicProfile() {
		// The fallback is fetched from isCheckBasicProfileDefault on each call, so overriding that
		// method changes what an unset key returns without touching stored data.
		return getBoolean("check_basic_profile", isCheckBasicProfileDefault());
	}
	public void setCheckBasicProfile(boolean value) {
		putBoolean("check_basic_profile", value);
	}
	public boolean isCheckBasicProfileDefault() {
		return false;
	}
	/**
	 * Same pattern as the other last-shown values: long, fallback 0L.
	 */
	public long getAppTutorialLastShown() {
		return getLong("app_tutorial_last_shown", 0L);
	}
	public void setAppTutorialLastShown(long value) {
		putLong("app_tutorial_last_shown", value);
	}

	/**
	 * Setter only; next_prompt_time is stored as a long.
	 */
	public void setNextPromptTime(long value) {
		putLong("next_prompt_time", value);
	}
	/**
	 * Setter only; check_connect_digits is stored as a boolean.
	 */
	public void setCheckConnectDigits(boolean value) {
		putBoolean("check_connect_digits", value);
	}
	public int getUdidVersionCode() {
		// Passes -1 rather than 0 as the fallback, so a stored 0 and an unset key read
		// differently.
		return getInt("udid_version_code", -1);
	}
	public void setUdidVersionCode(int value) {
		putInt("udid_version_code", value);
	}
	
	/**
	 * The key is spelled installaction_time, and any reader must use that spelling to find the
	 * value.
	 */
	public long getInstallactionTime() {
		return getLong("installaction_time", 0L);
	}
	public void setInstallactionTime(long value) {
		putLong("installaction_time", value);
	}
	public void setLaunchCount(int i) {
		putInt("launch_count", i);
	}
	/**
	 * Falls back to 0. Counting happens in callers, which read this value and write back the new
	 * count through setLaunchCount.
	 */
	public int getLaunchCount() {
		return getInt("launch_count", 0);
	}
	public int getSessionCount() {
		// Kept under its own key, separate from launch_count; it also falls back to 0.
		return getInt("session_count", 0);
	}
	public void setSessionCount(int v) {
		putInt("session_count", v);
	}

	public String getInstallactionId() {
		// Shares the installaction prefix with installaction_time but is a separate string key.
		return getString("installaction_id");
	}
	public void setInstallactionId(String value) {
		putString("installaction_id", value);
	}
	
	public int getSamplingId() {
		// Falls back to 0, so an unset key and a stored 0 read the same.
		return getInt("sampling_id", 0);
	}
	public void setSamplingId(int value) {
		putInt("sampling_id", value);
	}
	
	public int getLastVersionCode() {
		// Falls back to -1, like udid_version_code, so an unset key does not read as a real stored
		// 0.
		return getInt("last_version_code", -1);
	}
	public void setLastVersionCode(int value) {
		putInt("last_version_code", value);
	}

	/**
	 * Setter only; last_version holds a string, separate from the int under last_version_code.
	 */
	public void setLastVersion(String value) {
		putString("last_version", value);
	}
	
	public boolean isMaskNsfw() {
		// Reads false until set, through isMaskNsfwDefault.
		return getBoolean("mask_nsfw", isMaskNsfwDefault());
	}
	public void setMaskNsfw(boolean v) {
		putBoolean("mask_nsfw", v);
	}
	public boolean isMaskNsfwDefault() {
		return false;
	}

	public boolean isEnableDebugEmailSignup() {
		return getBoolean("enable_debug_email_signup", isEnableDebugEmailSignupDefault());
	}
	public void setEnableDebugEmailSignup(boolean v) {
		putBoolean("enable_debug_email_signup", v);
	}
	public boolean isEnableDebugEmailSignupDefault() {
		return false;
	}
	
	public boolean isDisableCommentsPreload() {
		// Reads false until set true, through isDisableCommentsPreloadDefault.
		return getBoolean("disable_comments_preload", isDisableCommentsPreloadDefault());
	}
	public void setDisableCommentsPreload(boolean v) {
		putBoolean("disable_comments_preload", v);
	}
	public boolean isDisableCommentsPreloadDefault() {
		return false;
	}
	
	

	public boolean isDisableHomePostsPreload() {
		// Stored under its own key, separate from disable_comments_preload and
		// disable_group_posts_preload, so each flag is toggled on its own.
		return getBoolean("disable_home_posts_preload", isDisableHomePostsPreloadDefault());
	}
	public void setDisableHomePostsPreload(boolean v) {
		putBoolean("disable_home_posts_preload", v);
	}
	public boolean isDisableHomePostsPreloadDefault() {
		return false;
	}

	public boolean isDisableBindSocialAccount() {
		return getBoolean("disable_bind_social_account", isDisableBindSocialAccountDefault());
	}
	public void setDisableBindSocialAccount(boolean v) {
		putBoolean("disable_bind_social_account", v);
	}
	public boolean isDisableBindSocialAccountDefault() {
		return false;
	}

	public boolean isEnableDebugEventToast() {
		return getBoolean("enable_debug_event_toast", isEnableDebugEventToastDefault());
	}
	public void setEnableDebugEventToast(boolean v) {
		putBoolean("enable_debug_event_toast", v);
	}
	public boolean isEnableDebugEventToastDefault() {
		return false;
	}

	/**
	 * Like the other boolean settings, the value written by setEnableMeTab wins over
	 * isEnableMeTabDefault once stored.
	 */
	public boolean isEnableMeTab() {
		return getBoolean("enable_me_tab", isEnableMeTabDefault());
	}
	public void setEnableMeTab(boolean v) {
		putBoolean("enable_me_tab", v);
	}
	public boolean isEnableMeTabDefault() {
		return false;
	}
	
	public int getPeopleGenderFilter() {
		// Falls back to 3, unlike the other int settings here; the setter takes any int.
		return getInt("people_gender_filter", 3);
	}
	public void setPeopleGenderFilter(int v) {
		putInt("people_gender_filter", v);
	}
	
	public boolean isEnableDebugSql() {
		return getBoolean("enable_debug_sql", isEnableDebugSqlDefault());
	}
	public void setEnableDebugSql(boolean v) {
		putBoolean("enable_debug_sql", v);
	}
	public boolean isEnableDebugSqlDefault() {
		return false;
	}
	
	public boolean isDisableGroupPostsPreload() {
		// A third, separate preload flag; it also reads false until set.
		return getBoolean("disable_group_posts_preload", isDisableGroupPostsPreloadDefault());
	}
	public void setDisableGroupPostsPreload(boolean v) {
		putBoolean("disable_group_posts_preload", v);
	}
	public boolean isDisableGroupPostsPreloadDefault() {
		return false;
	}

	public boolean isShouldReloadProfile() {
		return getBoolean("should_reload_profile", isShouldReloadProfileDefault());
	}
	public void setShouldReloadProfile(boolean v) {
		putBoolean("should_reload_profile", v);
	}
	public boolean isShouldReloadProfileDefault() {
		return false;
	}

	public String getAccessToken() {
		return getString("access_token");
	}
	public void setAccessToken(String value) {
		putString("access_token", value);
	}
	
	public String getUserSecret() {
		return getString("user_secret");
	}
	public void setUserSecret(String value) {
		putString("user_secret", value);
	}
	
	public String getLastLoginUserId() {
		return getString("last_login_user_id");
	}
	public void setLastLoginUserId(String value) {
		putString("last_login_user_id", value);
	}
	
	
	public int getForceLogoutErrorThreshold() {
		// Falls back to 0 and is stored separately from token_error_count.
		return getInt("force_logout_error_threshold", 0);
	}
	public void setForceLogoutErrorThreshold(int value) {
		putInt("force_logout_error_threshold", value);
	}
	
	public long getUserSecretExpiry() {
		// Falls back to 0L when no expiry has been stored.
		return getLong("user_secret_expiry", 0L);
	}
	public void setUserSecretExpiry(long value) {
		putLong("user_secret_expiry", value);
	}
	
	public boolean isRenewTokenNeededOnLaunch() {
		return getBoolean("renew_token_needed_on_launch", isRenewTokenNeededOnLaunchDefault());
	}
	public void setRenewTokenNeededOnLaunch(boolean v) {
		putBoolean("renew_token_needed_on_launch", v);
	}
	public boolean isRenewTokenNeededOnLaunchDefault() {
		return false;
	}

	/**
	 * Setter only; username is a different key from login_username, and the two are not kept in
	 * step here.
	 */
	public void setUsername(String value) {
		putString("username", value);
	}
	
	public String getRawUserSettings() {
		return getString("raw_user_settings");
	}
	public void setRawUserSettings(String value) {
		putString("raw_user_settings", value);
	}

	public String getLoginUsername() {
		return getString("login_username");
	}
	public void setLoginUsername(String value) {
		putString("login_username", value);
	}
	
	public int getTokenErrorCount() {
		// Falls back to 0; callers read it, change it and write it back.
		return getInt("token_error_count", 0);
	}
	public void setTokenErrorCount(int value) {
		putInt("token_error_count", value);
	}
	
	public String getUserLogins() {
		return getString("user_logins");
	}
	public void setUserLogins(String value) {
		putString("user_logins",  value);
	}
	
	public String getUserInfoType() {
		return getString("user_info_type");
	}
	public void setUserInfoType(String value) {
		putString("user_info_type", value);
	}
	
	public long getTokenExpiryTime() {
		// Falls back to 0L, separate from user_secret_expiry.
		return getLong("token_expiry_time", 0L);
	}
	public void setTokenExpiryTime(long value) {
		putLong("token_expiry_time", value);
	}
	
	public String getLoginMethod() {
		return getString("login_method");
	}
	public void setLoginMethod(String value) {
		putString("login_method", value);
	}
	
	public String getLastDigitsId() {
		return getString("last_digits_id");
	}
	public void setLastDigitsId(String value) {
		putString("last_digits_id", value);
	}
	
	public String getXmppToken() {
		return getString("xmpp_token");
	}
	public void setXmppToken(String value) {
		putString("xmpp_token", value);
	}
	
	public String getUserPermissions() {
		return getString("user_permissions");
	}
	public void setUserPermissions(String value) {
		putString("user_permissions", value);
	}
	
	public int getUserStatus() {
		// Falls back to 0, so an unset key and a stored status of 0 read the same.
		return getInt("user_status", 0);
	}
	
	public void setUserStatus(int value) {
		putInt("user_status", value);
	}
	
	public boolean isHasPassword() {
		return getBoolean("has_password", isHasPasswordDefault());
	}
	
	public void setHasPassword(boolean value) {
		putBoolean("has_password", value);
	}
	
	public boolean isHasPasswordDefault() {
		return false;
	}
	
	public boolean isEnablePointSystem() {
		// Reads false until set, through isEnablePointSystemDefault.
		return getBoolean("enable_point_system", isEnablePointSystemDefault());
	}
	public void setEnablePointSystem(boolean value) {
		putBoolean("enable_point_system", value);
	}
	public boolean isEnablePointSystemDefault() {
		return false;
	}
	
	public String getRawUser() {
		return getString("raw_user");
	}
	
	public void setRawUser(String value) {
		putString("raw_user", value);
	}
	
	public String getVerifyToken() {
		return getString("verify_token");
	}
	
	public void setVerifyToken(String value) {
		putString("verify_token", value);
	}
	
	public String getChatToken() {
		return getString("chat_token");
	}
	
	public void setChatToken(String value) {
		putString("chat_token", value);
	}
	
	public String getNotiToken() {
		return getString("noti_token");
	}
	
	public void setNotiToken(String value) {
		putString("noti_token", value);
	}
	
	public String getVerifyTokenResult() {
		return getString("verify_token_result");
	}
	
	public void setVerifyTokenResult(String value) {
		putString("verify_token_result", value);
	}
	
	public long getLastForceReauthTime() {
		// Falls back to 0L until a time is stored.
		return getLong("last_force_reauth_time", 0L);
	}
	
	public void setLastForceReauthTime(long value) {
		putLong("last_force_reauth_time", value);
	}
	
	public String getCommentToken() {
		return getString("comment_token");
	}
	
	public void setCommentToken(String value) {
		putString("comment_token", value);
	}
	
	public long getLastGetVotedCommentsTime() {
		// Falls back to 0L until a time is stored.
		return getLong("last_get_voted_comments_time", 0L);
	}
	public void setLastGetVotedCommentsTime(long value) {
		putLong("last_get_voted_comments_time", value);
	}
	
	public String getDefaultUserListId() {
		return getString("default_user_list_id");
	}
	public void setDefaultUserListId(String value) {
		putString("default_user_list_id", value);
	}
	
	
	/**
	 * The time under last_detected_country_time is written by its own setter, so the country and
	 * its time can be updated independently.
	 */
	public String getLastDetectedCountry() {
		return getString("last_detected_country");
	}
	public void setLastDetectedCountry(String value) {
		putString("last_detected_country", value);
	}

	public String getDefaultGroupId() {
		return getString("default_group_id");
	}
	public void setDefaultGroupId(String value) {
		putString("default_group_id", value);
	}
	
	public boolean isShowLocalHome() {
		return getBoolean("show_local_home", isShowLocalHomeDefault());
	}
	public void setShowLocalHome(boolean value) {
		putBoolean("show_local_home", value);
	}
	public boolean isShowLocalHomeDefault() {
		return false;
	}
	
	public String getLatestSelectedCountry() {
		// latest_selected_country and last_selected_country are two distinct keys with separate
		// values.
		return getString("latest_selected_country");
	}
	public void setLatestSelectedCountry(String value) {
		putString("latest_selected_country", value);
	}
	
	public String getDefaultCollectionId() {
		return getString("default_collection_id");
	}
	public void setDefaultCollectionId(String value) {
		putString("default_collection_id", value);
	}
	
	/**
	 * Setter only; the value is stored as a long.
	 */
	public void setLastDetectedCountryTime(long value) {
		putLong("last_detected_country_time", value);
	}
	
	public String getLastSelectedCountry() {
		return getString("last_selected_country");
	}
	public void setLastSelectedCountry(String value) {
		putString("last_selected_country", value);
	}
	
	public int getRemoveMyGroups() {
		// Falls back to 0; stored as an int.
		return getInt("remove_my_groups", 0);
	}
	
	public void setRemoveMyGroups(int value) {
		putInt("remove_my_groups", value);
	}
	
	public int getRemoveRecentUpdates() {
		// Falls back to 0 and is independent of remove_my_groups.
		return getInt("remove_recent_updates", 0);
	}
	
	public void setRemoveRecentUpdates(int value) {
		putInt("remove_recent_updates", value);
	}
	public long getLastCollectRewardTime() {
		return getLong("last_collect_reward_time", 0L);
	}
	public void setLastCollectRewardTime(long value) {
		putLong("last_collect_reward_time", value);
	}
	public float getAvailableBalance() {
		// Stored as a float with a 0F fallback. A float carries about seven significant decimal
		// digits, so larger values are rounded.
		return getFloat("available_balance", 0F);
	}
	public void setAvailableBalance(float value) {
		putFloat("available_balance", value);
	}
	public long getNextCollectRewardTime() {
		return getLong("next_collect_reward_time", 0L);
	}
	public void setNextCollectRewardTime(long value) {
		putLong("next_collect_reward_time", value);
	}
	public long getNewRewardCount() {
		// A count kept as a long, so it must be read with getLong; an int getter on this key would
		// not match the stored type.
		return getLong("new_reward_count", 0L);
	}
	public void setNewRewardCount(long value) {
		putLong("new_reward_count", value);
	}
	/**
	 * Setter only; last_transaction_id is stored as a string.
	 */
	public void setLastTransactionId(String value) {
		putString("last_transaction_id", value);
	}
	public float getCurrentBalance() {
		// A separate float from available_balance, with the same 0F fallback and the same float
		// precision.
		return getFloat("current_balance", 0F);
	}
	public void setCurrentBalance(float value) {
		putFloat("current_balance", value);
	}
	public long getNewRewardTime() {
		return getLong("new_reward_time", 0L);
	}
	public void setNewRewardTime(long value) {
		putLong("new_reward_time", value);
	}
	public boolean isResetDataAfterCrash() {
		// Reads false until set, through isResetDataAfterCrashDefault.
		return getBoolean("reset_data_after_crash", isResetDataAfterCrashDefault());
	}
	public void setResetDataAfterCrash(boolean value) {
		putBoolean("reset_data_after_crash", value);
	}
	public boolean isResetDataAfterCrashDefault() {
		return false;
	}
	
	public long getLastOpenAfterCrashTime() {
		return getLong("last_open_after_crash_time", 0L);
	}
	public void setLastOpenAfterCrashTime(long value) {
		putLong("last_open_after_crash_time", value);
	}
	
	public int getChatRequestCount() {
		// Falls back to 0 when no count has been stored.
		return getInt("chat_request_count", 0);
	}
	public void setChatRequestCount(int value) {
		putInt("chat_request_count", value);
	}
	
	public boolean isNotifHasNext() {
		// Reads false until set, so with nothing stored callers see no further notifications to
		// load.
		return getBoolean("notif_has_next", isNotifHasNextDefault());
	}
	
	public void setNotifHasNext(boolean value) {
		putBoolean("notif_has_next", value);
	}
	
	public boolean isNotifHasNextDefault() {
		return false;
	}
	
	public boolean isPendingRefreshTransactions() {
		// The three pending refresh flags (transactions, home, user posts) use separate keys and
		// are set and cleared independently.
		return getBoolean("pending_refresh_transactions", isPendingRefreshTransactionsDefault());
	}
	public void setPendingRefreshTransactions(boolean value) {
		putBoolean("pending_refresh_transactions", value);
	}
	
	public boolean isPendingRefreshTransactionsDefault() {
		return false;
	}
	
	public boolean isPendingRefreshHome() {
		return getBoolean("pending_refresh_home", isPendingRefreshHomeDefault());
	}
	
	public void setPendingRefreshHome(boolean value) {
		putBoolean("pending_refresh_home", value);
	}
	
	public boolean isPendingRefreshHomeDefault() {
		return false;
	}
	
	public String getNotifNextOffset() {
		return getString("notif_next_offset");
	}
	
	public void setNotifNextOffset(String value) {
		putString("notif_next_offset", value);
	}
	
	/**
	 * Setter only; raw_notif_list is stored as a string.
	 */
	public void setRawNotifList(String value) {
		putString("raw_notif_list", value);
	}
	
	public boolean isPendingRefreshUserPosts() {
		return getBoolean("pending_refresh_user_posts", isPendingRefreshUserPostsDefault());
	}
	
	public void setPendingRefreshUserPosts(boolean value) {
		putBoolean("pending_refresh_user_posts", value);
	}
	
	public boolean isPendingRefreshUserPostsDefault() {
		return false;
	}
	
	public int getLastJoinedGroupCount() {
		// Falls back to 0 until a count is stored.
		return getInt("last_joined_group_count", 0);
	}
	
	public void setLastJoinedGroupCount(int value) {
		putInt("last_joined_group_count", value);
	}
	
	public int getPostsCleanUpStatus() {
		// Falls back to -1, so an unset status reads differently from a stored 0.
		return getInt("posts_clean_up_status", -1);
	}
	public void setPostsCleanUpStatus(int value) {
		putInt("posts_clean_up_status", value);
	}
}
