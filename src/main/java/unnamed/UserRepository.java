/*
 * Repository for user profiles and user lists stored in a local database. Server responses enter
 * through the save methods, which queue Runnable tasks on the database helper; those tasks call
 * back into getOrCreateUserList, saveUserProfiles and mergeUserProfile to merge each profile into
 * its stored row and insert list items. Three concurrent maps cache list rows by key and profiles
 * by account id and by lookup string, and mergeUserProfile drops a profile's entries before
 * writing it. Counter, flag and expiry helpers adjust stored rows after follows, chat requests and
 * status updates, timing everything with Clock.now and a five minute window.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.UserDao;
import com.lordelio.android.group.core.model.UserListDao;
import com.lordelio.android.group.core.model.UserListItemDao;
import com.lordelio.android.group.core.model.api.ApiGetUsersFollowResponse;
import com.lordelio.android.group.core.model.api.ApiGroupMembersResponse;
import com.lordelio.android.group.core.model.api.ApiUserChatRequestsResponse;
import com.lordelio.android.group.core.model.api.ApiUserContributorsResponse;
import com.lordelio.android.group.core.model.api.ApiUserLevel;
import com.lordelio.android.group.core.model.api.ApiUserList;
import com.lordelio.android.group.core.model.api.ApiUserListUsersWithPostsResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.model.api.ApiUserStatusResponse;
import com.lordelio.android.group.core.model.api.ApiUsersWithPostsResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class UserRepository extends BaseDaoManager {
    /**
     * Held only while saveUserList and the follow, group member, contributor and chat request
     * saves pass their task to execute; the other execute calls in this class do not take it.
     */
    private final Object lock = new Object();
    /**
     * List rows keyed by their title, which holds the list id; filled by getOrCreateUserList and
     * updateUserList.
     */
    private ConcurrentHashMap<String, Notice> userListCache;

    /**
     * Profiles keyed by the accountId column value; filled by getUserByAccountId and cleared entry
     * by entry in mergeUserProfile and markUserNotFound.
     */
    private ConcurrentHashMap<Long, UserProfile2> userByAccountIdCache;
    /**
     * Profiles keyed by the string passed to getUserByUsername, which that method matches against
     * the userId column.
     */
    private ConcurrentHashMap<String, UserProfile2> userByUsernameCache;

    public UserRepository(CoreDataController manager) {
        super(manager);
        if (userListCache == null) {
            userListCache = new ConcurrentHashMap<String, Notice>();
        }
        if (userByAccountIdCache == null) {
            userByAccountIdCache = new ConcurrentHashMap<Long, UserProfile2>();
        }
        if (userByUsernameCache == null) {
            userByUsernameCache = new ConcurrentHashMap<String, UserProfile2>();
        }
    }

    /**
     * Every profile query and write in this class goes through this DAO, fetched from the helper
     * on each call.
     */
    protected UserDao getUserDao() {
        return getDatabaseHelper().getUserDao();
    }

    @Override
    protected AbstractDao getDao() {
        return getUserDao();
    }

    /**
     * Shared path for the two users-with-posts saves; the queued UserListSaveTask does nothing
     * when userList is null.
     */
    private void saveUserList(ApiUserList userList, String listId, boolean clean) {
        synchronized (lock) {
            getDatabaseHelper().execute(new UserListSaveTask(this, userList, listId, clean));
        }
    }

    public void saveUsersWithPosts(ApiUsersWithPostsResponse response, String listId, boolean clean) {
        Clock.now();
        // A null response is ignored; a null response.data is still passed on and the task then
        // skips it.
        if (response != null) {
            saveUserList(response.data, listId, clean);
        }
    }

    public void saveUserListUsersWithPosts(ApiUserListUsersWithPostsResponse response, String listId, boolean clean) {
        Clock.now();
        // Both the response and its data must be present; a null user_list is left for the task to
        // skip.
        if (response != null && response.data != null) {
            saveUserList(response.data.user_list, listId, clean);
        }
    }

    /**
     * inFollowing is passed to the runnable where the other saves pass a clean flag.
     */
    public void saveFollowUsers(ApiGetUsersFollowResponse usersFollowResponse, String listId, boolean inFollowing) {
        synchronized (lock) {
            getDatabaseHelper().execute(new UsersFollowRunnable(this, usersFollowResponse, listId, inFollowing));
        }
    }

    public void saveGroupMembers(ApiGroupMembersResponse response, String listId, boolean clean) {
        synchronized (lock) {
            getDatabaseHelper().execute(new GroupMembersRunnable(this, response, listId, clean));
        }
    }

    public void saveContributors(ApiUserContributorsResponse response, String listId, boolean clean) {
        synchronized (lock) {
            getDatabaseHelper().execute(new UserContributorsRunnable(this, response, listId, clean));
        }
    }

    public void saveChatRequests(ApiUserChatRequestsResponse response, String listId, boolean clean) {
        synchronized (lock) {
            getDatabaseHelper().execute(new UserChatRequestsRunnable(this, response, listId, clean));
        }
    }

    public void clearUserList(String listId) {
        // Deletion is queued through execute, not done inline.
        getDatabaseHelper().execute(new DeleteUserListItemRunnable(this, listId));
    }

    /**
     * Direct query with no cache and no ordering: every item whose list key equals listId.
     */
    public List<Post> getUserListItems(String listId) {
        return getDatabaseHelper().getUserListItemDao().queryBuilder().where(
                UserListItemDao.Properties.listKeyProperty.eq(listId)
        ).build().list();
    }

    /**
     * The new item keeps the list key in its group name field, plus the profile's row id and
     * username; the insert is queued through execute.
     */
    public void addUserToList(String listKey, UserProfile2 userProfile) {
        Post userListItem = new Post();
        userListItem.setGroupName(listKey);
        userListItem.setUserId(userProfile.getId());
        userListItem.setUserName(userProfile.getUsername());
        getDatabaseHelper().execute(new InsertUserRunnable(this, userListItem));
    }

    public void removeUserFromList(String listKey, String userId) {
        getDatabaseHelper().execute(new DeleteUserListItemsByFieldRunnable(this, listKey, userId));
    }

    /**
     * Matches the given strings against the userId column in one IN query and keys the result by
     * each row's username; when two rows share a username the later one in the list wins.
     */
    public HashMap<String, UserProfile2> getUsersByUsernames(ArrayList<String> userIds) {
        List<UserProfile2> userProfiles = getDatabaseHelper().getUserDao().queryBuilder()
                .where(UserDao.Properties.userId.in(userIds))
                .build().list();
        HashMap<String, UserProfile2> userProfileHashMap = new HashMap<String, UserProfile2>();
        for (UserProfile2 userProfile2 : userProfiles) {
            userProfileHashMap.put(userProfile2.getUsername(), userProfile2);
        }

        return userProfileHashMap;
    }

    /**
     * A lone %s leaves the id unchanged as the key, and a null id becomes the string "null".
     */
    private String toCacheKey(String userListId) {
        return String.format("%s", userListId);
    }

    /**
     * Keyed by the title, which getOrCreateUserList sets to the list id; a null notice is skipped.
     */
    private void cacheUserList(Notice notice) {
        if (notice != null) {
            String key = toCacheKey(notice.getTitle());
            userListCache.put(key, notice);
        }
    }

    private Notice getCachedUserList(String userListId) {
        String key = toCacheKey(userListId);
        return userListCache.get(key);
    }

    // get or create user list. return null if not found
    public Notice getOrCreateUserList(String userListId, boolean bCreate) {
        // Cache first; a miss queries the list DAO, and only a found or newly created row is
        // cached, so a missing list without bCreate queries the database on every call.
        Notice notice = getCachedUserList(userListId);

        if (notice == null) {
            // not in cache, try to query from db
            List<Notice> notices =
                    getDatabaseHelper()
                            .getUserListDao()
                            .queryBuilder()
                            .where(UserListDao.Properties.listKeyProperty.eq(userListId))
                            .list();

            // If several rows share the key, the first one returned is used.
            if (notices.size() > 0) {
                // found in db
                notice = notices.get(0);
            } else {
                // New lists start unpinned with an empty body, the two fields UserListSaveTask
                // later fills from has_next and next_offset.
                if (bCreate) {
                    // not found in db then create
                    notice = new Notice();
                    notice.setTitle(userListId);
                    notice.setPinned(false);
                    notice.setBody("");
                    // Inserted at once on the calling thread, unlike the writes this class queues
                    // through execute.
                    getDatabaseHelper().getUserListDao().insert(notice);
                }
            }
            // cache it
            cacheUserList(notice);
        }

        return notice;
    }

    public void saveUserProfiles(String userListId, ArrayList<? extends ApiUserProfileResponse.UserProfileInfo> userProfileInfo, boolean cleanList) {
        // Runs inline on the caller's thread (UserListSaveTask calls it from its run method) and
        // inserts one list item for each profile that merges.
        Clock.now();

         /* 1. delete items */
        if (cleanList) {
            // The delete goes through execute, while the inserts below call the list item DAO
            // directly.
            clearUserList(userListId);
        }

        /* 2. Get user profile ids from backend  */
        ArrayList<String> userIds = new ArrayList<String>();
        // The server id is the key for both the batch query and the merge below; a null
        // userProfileInfo list throws here.
        for (ApiUserProfileResponse.UserProfileInfo info : userProfileInfo) {
            userIds.add(info.id);
        }

        /* 3. Get user profiles in db by a single query */
        HashMap<String, UserProfile2> userProfileHashMap = getUsersByUsernames(userIds);

        /* 4. save user profiles into db and the item into user list */
        for (ApiUserProfileResponse.UserProfileInfo info : userProfileInfo) {
            Clock.now();
            // A missing map entry passes null, so mergeUserProfile does its own lookup; override
            // is false, so fields the server leaves out keep their stored values.
            UserProfile2 userProfile = mergeUserProfile(info, false, userProfileHashMap.get(info.id));
            if (userProfile != null) {
                Post userListItem = new Post();
                userListItem.setUserId(userProfile.getId());
                userListItem.setGroupName(userListId);
                userListItem.setUserName(userProfile.getUsername());
                // The raw list_item_meta string is used when non-empty; otherwise
                // getListItemMeta() supplies the value.
                userListItem.setMetaJson((TextUtils.isEmpty(info.list_item_meta)) ? info.getListItemMeta(): info.list_item_meta);
                userListItem.setUpdatedAt(new Date());
                // No check is made for an existing item for the same user, so each call adds a new
                // row.
                getDatabaseHelper().getUserListItemDao().insert(userListItem);
            }
        }
    }

    public void updateUserListEntry(String listKey, String userId, String userId1) {
        // Only queues the runnable with the list key and both ids.
        getDatabaseHelper().execute(
                new DeleteUsersByFieldsRunnable(this, listKey, userId, userId1));
    }

    /**
     * Writes the row first, then refreshes its cache entry under the title, so the cache holds
     * what was stored.
     */
    public void updateUserList(Notice userList) {
        getDatabaseHelper().getUserListDao().update(userList);
        cacheUserList(userList);
    }

    public void updateUserListItem(Post item) {
        getDatabaseHelper().execute(
                new UserListItemUpdateTask(this, item));
    }

    /**
     * For a public target, adds one to the target's following count and one to the current user's
     * points, counting null as 0 (null becomes 1, 4 becomes 5); both rows are then stamped and
     * written together.
     */
    public void applyFollow(UserProfile2 currentUserProfile, UserProfile2 targetUserProfile, boolean privateAccount) {
        if (!privateAccount) {
            int followingCount = (targetUserProfile.getFollowingCount() == null) ? 0 : targetUserProfile.getFollowingCount();
            followingCount ++;
            targetUserProfile.setFollowingCount(followingCount);

            int points = currentUserProfile.getTotalPoints() == null ? 0 : currentUserProfile.getTotalPoints();
            points ++;
            currentUserProfile.setTotalPoints(points);
        }
        // These flags and stamps are set whatever privateAccount is, so a private follow changes
        // no counts.
        targetUserProfile.setNotificationsOn(true);
        targetUserProfile.setPrivateAccount(privateAccount);
        targetUserProfile.setLastCommentTime(Clock.now());
        currentUserProfile.setLastCommentTime(Clock.now());
        // updateInTx writes both profiles in one transaction.
        getUserDao().updateInTx(new UserProfile2[]{currentUserProfile, targetUserProfile});
    }

    public void applyUnfollow(UserProfile2 currentUserProfile, UserProfile2 targetUserProfile, boolean privateAccount) {
        // Counts go down only when privateAccount is true, the opposite condition from
        // applyFollow; otherwise just the private flag is cleared.
        if (privateAccount) {
           // count down
            targetUserProfile.setNotificationsOn(false);
            int followingCount = (targetUserProfile.getFollowingCount() == null) ? 0 : targetUserProfile.getFollowingCount();
            // Floored at zero: a stored 3 becomes 2, and a stored 0 or null stays 0.
            followingCount = Math.max(0, followingCount - 1);
            targetUserProfile.setFollowingCount(followingCount);
            targetUserProfile.setPrivateAccount(false);

            int points = (currentUserProfile.getTotalPoints() == null) ? 0 : currentUserProfile.getTotalPoints();
            points --;
            points = Math.max(0, points); // just in case
            currentUserProfile.setTotalPoints(points);
        } else {
            targetUserProfile.setPrivateAccount(false);
        }
        targetUserProfile.setLastCommentTime(Clock.now());
        currentUserProfile.setLastCommentTime(Clock.now());
        // Both profiles are written in one transaction, as in applyFollow.
        getUserDao().updateInTx(new UserProfile2[]{currentUserProfile, targetUserProfile});
    }

    /**
     * The server knows no such user: the stored profile, found by account id, user id or
     * username (whichever is given), is deleted.
     */
    public void markUserNotFound(String accountId, String userId, String username) {
        UserProfile2 user = null;
        if (!TextUtils.isEmpty(accountId)) {
            try {
                // A non-numeric accountId is ignored and the lookup falls through to userId and
                // username.
                user = getUserByAccountId(Long.parseLong(accountId));
            } catch (NumberFormatException e) {
            }
        }
        if (user == null) {
            // findUser tries userId first, then an exact username match.
            user = findUser(userId, username, true);
        }
        if (user != null) {
            getUserDao().delete(user);
            // values().remove drops a single cache entry that equals this profile, from each map.
            userByUsernameCache.values().remove(user);
            userByAccountIdCache.values().remove(user);
        }
    }

    /**
     * Records a chat request with userId on that user's row: sent and received take the request
     * type (-1 leaves that side unchanged) and message is the server's text.
     */
    public void updateChatRequest(String userId, int sent, int received, String message) {
        // Returns null for a user with no stored row, which ends the call without writing.
        UserProfile2 user = findOrCreateUser(userId, null);
        if (user == null) {
            return;
        }
        if (sent != -1) {
            // The sent and received states live in the comments and posts counters, the same
            // fields UserStatusUpdateTask compares with the server's chat request values.
            user.setCommentsCount(sent);
        }
        if (received != -1) {
            user.setPostsCount(received);
        }
        // The message is stored even when both sides are -1, and may be null.
        user.setActivityJson(message);
        updateItem(user);
    }

    /** A chat request may go out unless the last one sent is still pending (2) or was rejected (3). */
    public boolean canRequestChat(UserProfile2 user) {
        // A null counter reads as 0, which allows a request.
        int sent = user.getCommentsCountOrZero();
        return sent != 2 && sent != 3;
    }

    /** Sets the pending chat request action for userId and stamps when it was set. */
    public void setChatState(String userId, int action) {
        UserProfile2 user = findOrCreateUser(userId, null);
        if (user == null) {
            return;
        }
        // The action is kept in the shares counter, the same field setUserRole writes.
        user.setSharesCount(action);
        user.setLastActiveTime(Clock.now());
        updateItem(user);
    }

    /**
     * Delegates to findUser with exact matching; no row is ever inserted here.
     */
    public UserProfile2 findOrCreateUser(String userId, String username) {
        return findUser(userId, username, true);
    }

    /**
     * @param userId userId is prioritized inside the search
     * @param username the username
     * @param exact match the username exactly; otherwise '%' chars are removed and a like query is used
     */
    public UserProfile2 findUser(String userId, String username, boolean exact) {
        UserProfile2 userProfile = null;
        if (!TextUtils.isEmpty(userId)) {
            // Ordered by row id, so the row with the lowest id wins among duplicates.
            List<UserProfile2> results =
                    getUserDao().queryBuilder()
                            .where(UserDao.Properties.userId.eq(userId))
                            .orderAsc(UserDao.Properties.id)
                            .list();

            // A userId hit returns at once; the username is used only when userId is empty or
            // matches nothing.
            if (results.size() > 0) {
                userProfile = results.get(0);
                return userProfile;
            }
        }

        if (!TextUtils.isEmpty(username)) {
            QueryBuilder<UserProfile2> queryBuilder = getUserDao().queryBuilder();
            if (exact) {
                queryBuilder.where(UserDao.Properties.username.eq(username));
            } else {
                // Only '%' is removed and no wildcard is added, so like() matches the whole name,
                // though '_' still matches any single character: "a_c" matches "abc".
                username = username.replaceAll("%", "");
                queryBuilder.where(UserDao.Properties.username.like(username));
            }
            queryBuilder.orderAsc(UserDao.Properties.id);
            List<UserProfile2> profiles = queryBuilder.list();

            if (profiles.size() > 0) {
                userProfile = profiles.get(0);
            }
        }
        // Null when neither lookup finds a row.
        return userProfile;
    }

    public UserProfile2 getUserByUsername(String username) {
        // Looks the string up in the userId column and caches hits under it; misses are not
        // cached, so an unknown id queries again on each call. Null or empty input returns null.
        UserProfile2 userProfile = null;
        // Concatenation would turn null into "null", but the empty check below returns before the
        // key is used in that case.
        String key = "" + username;
        if (!TextUtils.isEmpty(username)) {
            if (userByUsernameCache.containsKey(username)) {
                userProfile = userByUsernameCache.get(username);
            } else {
                List<UserProfile2> results =
                        getUserDao().queryBuilder()
                                .where(UserDao.Properties.userId.eq(key))
                                .list();
                if (results.size() > 0) {
                    userProfile = results.get(0);
                    userByUsernameCache.put(key, userProfile);
                }
            }
        }
        return userProfile;
    }

    public HashMap<Long, UserProfile2> getUsersByAccountIds(ArrayList<Long> accountIds) {
        // Matches against the row id column and keys the result by getId(); ids with no row are
        // absent from the map.
        List<UserProfile2> userProfiles = getUserDao().queryBuilder()
                .where(UserDao.Properties.id.in(accountIds))
                .build().list();
        HashMap<Long, UserProfile2> userProfileHashMap = new HashMap<Long, UserProfile2>();
        for (UserProfile2 userProfile2 : userProfiles) {
            userProfileHashMap.put(userProfile2.getId(), userProfile2);
        }

        return userProfileHashMap;
    }

    public UserProfile2 getUserByAccountId(long accountId) {
        // A cache hit returns at once; a miss queries the accountId column, caches the first row
        // found, and leaves misses uncached.
        UserProfile2 userProfile = null;
        if (userByAccountIdCache.containsKey(accountId)) {
            userProfile = userByAccountIdCache.get(accountId);
        } else {
            List<UserProfile2> results =
                    getUserDao().queryBuilder()
                            .where(UserDao.Properties.accountId.eq(accountId))
                            .list();
            if (results.size() == 0) {
                userProfile = null;
            } else {
                userProfile = results.get(0);
                userByAccountIdCache.put(accountId, userProfile);
            }
        }
        return userProfile;
    }

    public UserProfile2 saveUserProfile(ApiUserProfileResponse.UserProfileInfo userProfileInfo, boolean override) {
       // Merge with its own lookup and no preloaded row.
       return mergeUserProfile(userProfileInfo, override, null);
    }

    /**
     * @param userProfileInfo the info from backend
     * @param override use the info from backend or keep the original value from db
     * @param preloadedUser the user profiles can be preloaded together
     */
    public UserProfile2 mergeUserProfile(ApiUserProfileResponse.UserProfileInfo userProfileInfo, boolean override,  UserProfile2 preloadedUser) {
        // The profile is found by the server id through getUserByUsername; a new row takes that id
        // as its username.
        UserProfile2 userProfile = (preloadedUser == null) ? getUserByUsername(userProfileInfo.id) : preloadedUser;

        boolean insert = false;
        if (userProfile == null) {
            userProfile = new UserProfile2();
            userProfile.setUsername(userProfileInfo.id);
            insert = true;
        }

        // save header info
        if (override || userProfileInfo.age > 0) {
            // Numeric fields count as present when > 0 and object fields when non-null, so without
            // override a zero or null from the server keeps the stored value; with override it is
            // written anyway, zeros and nulls included.
            userProfile.setGender(userProfileInfo.age);
        }
        if (override || userProfileInfo.bio != null) {
            userProfile.setDisplayName(userProfileInfo.bio);
        }
        if (override || userProfileInfo.country != null) {
            userProfile.setLocation(userProfileInfo.country);
        }
        if (override || userProfileInfo.date_of_birth != null) {
            userProfile.setBirthday(userProfileInfo.date_of_birth);
        }
        if (override || userProfileInfo.fullname != null) {
            userProfile.setWebsite(userProfileInfo.fullname);
        }
        if (override || userProfileInfo.gender > 0) {
            userProfile.setLevel(userProfileInfo.gender);
        }
        if (override || userProfileInfo.account_id > 0) {
            userProfile.setJoinedTime(userProfileInfo.account_id);
        }
        if (override || userProfileInfo.jid != null) {
            userProfile.setCoverUrl(userProfileInfo.jid);
        }
        if (override || userProfileInfo.username != null) {
            userProfile.setSignature(userProfileInfo.username);
        }
        if (override || userProfileInfo.zodiac != null) {
            userProfile.setSelfProfileJson(userProfileInfo.zodiac);
        }
        if (override || userProfileInfo.url != null) {
            userProfile.setCountryCode(userProfileInfo.url);
        }
        if (override || userProfileInfo.posts_url != null) {
            userProfile.setTimezone(userProfileInfo.posts_url);
        }
        if (override || userProfileInfo.created_at > 0) {
            userProfile.setTotalLikes(userProfileInfo.created_at);
        }
        if (override || userProfileInfo.badges != null) {
            // Badges are stored as their JSON text.
            userProfile.setBadgeIdsJson(JsonUtils.toJson(userProfileInfo.badges));
        }
        // Stat counters are copied only when isProfileExpired finds the row stale (lastCommentTime
        // null or over five minutes old), and the last-seen time is then restamped.
        if (userProfileInfo.stat != null) {
            if (isProfileExpired(userProfile)) {
                userProfile.setLastSeenTime(Clock.now());
                userProfile.setUpvoteCount(userProfileInfo.stat.upvote);
                userProfile.setDownvoteCount(userProfileInfo.stat.downvote);
                userProfile.setFollowerCount(userProfileInfo.stat.block);
            }
        }
        if (userProfileInfo instanceof ApiUserChatRequestsResponse.UserProfileInfoWithChatRequest) {
            // force overriding existing data to show the message
            userProfile.setActivityJson(((ApiUserChatRequestsResponse.UserProfileInfoWithChatRequest)userProfileInfo).chat_request_message);
            userProfile.setTagsJson("");
        }

        if (override) {
            // Only for the logged-in user: when both old and new levels exist and the new
            // max_point is 0, the point fields come from the stored level (new max 0, old max 500
            // and point 120 gives 500 and 120); a missing new level is replaced by the stored one.
            if (isCurrentUser(userProfile)) {
                // keep the stored points when the backend sends none
                ApiUserLevel oldProfileUserLevel = userProfile.getUserLevel();
                ApiUserLevel newProfileUserLevel = userProfileInfo.user_level;
                if (oldProfileUserLevel != null && userProfileInfo.user_level != null) {
                    boolean usePointsFromApi = hasUserLevelPoints(newProfileUserLevel);
                    newProfileUserLevel.max_point = usePointsFromApi ? newProfileUserLevel.max_point : oldProfileUserLevel.max_point;
                    newProfileUserLevel.point = usePointsFromApi ? newProfileUserLevel.point : oldProfileUserLevel.point;
                    newProfileUserLevel.is_max_level = usePointsFromApi ? newProfileUserLevel.is_max_level : oldProfileUserLevel.is_max_level;
                    newProfileUserLevel.can_level_up = usePointsFromApi ? newProfileUserLevel.can_level_up : oldProfileUserLevel.can_level_up;
                }
                userProfileInfo.user_level = (newProfileUserLevel == null) ? oldProfileUserLevel : newProfileUserLevel;
            }

            // The whole server object, with the patched level, becomes the stored raw profile;
            // attributes are kept both as objects and as JSON.
            userProfile.setRawProfileAndReset(JsonUtils.toJson(userProfileInfo)); // reset
            userProfile.setAttributes(userProfileInfo.profile_attributes);
            userProfile.setAttributesJson(JsonUtils.toJson(userProfileInfo.profile_attributes));
        } else {
            // Without override only avatar, activity and user level are patched into the stored
            // raw profile; its other fields keep their old values.
            ApiUserProfileResponse.UserProfileInfo oldUserProfile = userProfile.getSelfProfileInfo();

            if (oldUserProfile == null) {
                userProfile.setRawProfileAndReset(JsonUtils.toJson(userProfileInfo));
            } else {
                // update the profile with user level and activity and avatar
                if (userProfileInfo.avatar != null) {
                    oldUserProfile.avatar = userProfileInfo.avatar;
                }
                if (userProfileInfo.activity != null) {
                    oldUserProfile.activity = userProfileInfo.activity;
                }
                if (userProfileInfo.user_level != null) {
                    if (oldUserProfile.user_level != null) {
                        // The level name and number always come from the server; the point fields
                        // only when the server's max_point is non-zero.
                        oldUserProfile.user_level.name = userProfileInfo.user_level.name;
                        oldUserProfile.user_level.level = userProfileInfo.user_level.level;
                        boolean usePointsFromApi = hasUserLevelPoints(userProfileInfo.user_level);
                        oldUserProfile.user_level.max_point = usePointsFromApi ? userProfileInfo.user_level.max_point : oldUserProfile.user_level.max_point;
                        oldUserProfile.user_level.point = usePointsFromApi ? userProfileInfo.user_level.point : oldUserProfile.user_level.point;
                        oldUserProfile.user_level.is_max_level = usePointsFromApi ? userProfileInfo.user_level.is_max_level : oldUserProfile.user_level.is_max_level;
                        oldUserProfile.user_level.can_level_up = usePointsFromApi ? userProfileInfo.user_level.can_level_up : oldUserProfile.user_level.can_level_up;
                    } else {
                        oldUserProfile.user_level = userProfileInfo.user_level;
                    }
                }
                userProfile.setRawProfileAndReset(JsonUtils.toJson(oldUserProfile));
            }
        }
        // The avatar URL that getAvatarUrl reads comes from the stored profile's avatar.
        userProfile.setAvatarUrl(userProfile.getSmallAvatarUrl());

        // Both cache entries for this profile are dropped before the write, so the next lookup
        // reads the row again.
        userByAccountIdCache.remove(userProfileInfo.account_id);
        userByUsernameCache.remove(userProfileInfo.id);
        // The sequence gets the current time on every merge.
        userProfile.setSequence(Clock.now());
        // insert is true only when no row was found or preloaded.
        if (insert) {
            getUserDao().insert(userProfile);
        } else {
            getUserDao().update(userProfile);
        }

        return userProfile;
    }

    private boolean isCurrentUser(UserProfile2 userProfile) {
        // Compares the session's username with the profile's username; false when no one is logged
        // in.
        boolean current = false;
        String loggedUsername = AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull();
        if (loggedUsername != null) {
            if (loggedUsername.equals(userProfile.getUsername())) {
                current = true;
            }
        }
        return current;
    }

    private boolean hasUserLevelPoints(ApiUserLevel apiUserLevel) {
        // A max_point of 0 is taken to mean the level carries no point data.
        return apiUserLevel.max_point != 0;
    }

    public void deleteUser(UserProfile2 userProfile) {
        updateItem(userProfile);
    }

    public void updateUser(UserProfile2 userProfile2) {
        updateItem(userProfile2);
    }

    // five minutes
    private long getCacheExpiryMillis() {
        return 300000L;
    }

    public boolean isProfileExpired(UserProfile2 user) {
        // Stale when lastCommentTime is null or more than 300000 ms old: a stamp 4 minutes ago is
        // fresh, 6 minutes ago is stale. A null user is never stale.
        boolean expired = false;
        if (user != null) {
            user.getLastSeenTime();
            Long time = user.getLastCommentTime();
            if (time == null) {
                expired = true;
            } else if (time != null && Clock.elapsedSince(time) > getCacheExpiryMillis()) {
                expired = true;
            }
            user.getUsername();
        }
        return expired;
    }

    public boolean isStatusExpired(UserProfile2 user) {
        // Judged on lastLoginTime with the same null and five minute rule as isProfileExpired.
        boolean expired = false;
        if (user != null) {
            Long time = user.getLastPostTime();
            time = user.getLastLoginTime();
            if (time == null) {
                expired = true;
            } else if (time != null && Clock.elapsedSince(time) > getCacheExpiryMillis()) {
                expired = true;
            }
            user.getUsername();
        }
        return expired;
    }

    public boolean isAnyExpired(UserProfile2 user) {
        // True when lastPostTime or lastLoginTime is within the five minute window, that is when
        // at least one stamp is still fresh; false for a null user or when both stamps are null.
        boolean expired = false;
        if (user != null) {
            Long time0 = user.getLastPostTime();
            Long time1 = user.getLastLoginTime();
            if (time1 != null) {
                Clock.elapsedSince(time1);
            }
            if (time0 != null) {
                Clock.elapsedSince(time0);
            }

            if ((time0 != null && Clock.elapsedSince(time0) <= getCacheExpiryMillis()) ||
                 time1 != null && Clock.elapsedSince(time1) <= getCacheExpiryMillis()) {
                expired = true;
            }
        }
        return expired;
    }

    public void saveUserStatuses(ApiUserStatusResponse response) {
        // Skipped unless response, data and users are all present, which lets the task iterate
        // without null checks; the task runs through runOnWorker rather than the database helper.
        if (response != null && response.data != null && response.data.users != null) {
            final ApiUserStatusResponse temp = response;
            runOnWorker(new UserStatusUpdateTask(this, temp));
        }
    }

    public boolean updateUserCounts(String userId, int upCount, final int downCount, int followerCount) {
        // Same as applyUserCountDelta with no account id fallback.
        return applyUserCountDelta(userId, null, upCount, downCount, followerCount);
    }

    public boolean applyUserCountDelta(String userId, Long accountId, int upCount, int downCount, int followerCount) {
        // Deltas are added to the stored counts, null counting as 0 (5 upvotes with upCount -1
        // gives 4); each delta's sign sets or clears a matching flag and a zero delta leaves it.
        // Returns false when no profile is found by userId or, after that, by a positive
        // accountId.
        UserProfile2 userProfile = (userId == null) ? null : getUserByUsername(userId);

        if (userProfile == null && accountId != null && accountId > 0) {
            userProfile = getUserByAccountId(accountId);
        }

        if (userProfile != null) {
            userProfile.setUpvoteCount(userProfile.getUpvoteCountOrZero() + upCount);
            userProfile.setDownvoteCount(userProfile.getDownvoteCountOrZero() + downCount);
            userProfile.setFollowerCount(userProfile.getFollowerCountOrZero() + followerCount);

            if (upCount > 0) {
                userProfile.setVerified(true);
            } else if (upCount < 0){
                userProfile.setVerified(false);
            }
            if (downCount > 0) {
                userProfile.setFeatured(true);
            } else if (downCount < 0. ){
                userProfile.setFeatured(false);
            }
            if (followerCount > 0) {
                userProfile.setFollowed(true);
            } else if (followerCount < 0) {
                userProfile.setFollowed(false);
            }
            // Restamping both times makes isStatusExpired and isProfileExpired see the row as
            // fresh for five minutes, so UserStatusUpdateTask does not overwrite these counts and
            // flags during that time.
            userProfile.setLastLoginTime(Clock.now());
            userProfile.setLastCommentTime(Clock.now());

            updateUser(userProfile);
            return true;
        }

        return false;
    }

    public void updateUserScores(String userId, int likes, int followingCount, String userTagsJson) {
        // A negative likes or followingCount leaves the stored value, and null tags keep the
        // stored tags; lastLoginTime is restamped, which marks the status fresh.
        UserProfile2 userProfile = getUserByUsername(userId);
        if (userProfile != null) {
            // --------------------------------------
            // update user info
            // --------------------------------------
            if (likes >= 0) {
                userProfile.setCommentsCount(likes);
            }
            if (followingCount >= 0) {
                userProfile.setPostsCount(followingCount);
            }
            if (userTagsJson != null) {
                userProfile.setTagsJson(userTagsJson);
            }
            userProfile.setLastLoginTime(Clock.now());
            updateUser(userProfile);
        }
    }

    public void applyUserAction(String userId, int action, boolean undoOrCancel, String tags) {
        // negative values leave the stored value untouched
        int upDelta = -1;
        int followingDelta = 2;
        switch (action) {
            case 1:
                followingDelta = -1;
                upDelta = undoOrCancel ? 0 : 2;
                break;

            case 2:
                if (!undoOrCancel) {
                    followingDelta = 1;
                }
                break;

            case 3:
                if (!undoOrCancel) {
                    followingDelta = 0;
                }
                break;

            default:
                followingDelta = -1;
                break;
        }
        updateUserScores(userId, upDelta, followingDelta, tags);
    }

    public void setUserRole(String userId, int role) {
        // Roles 1 to 3 are stored as they are and any other value stores 0; both paths restamp
        // lastActiveTime and save.
        UserProfile2 userProfile = getUserByUsername(userId);
        if (userProfile != null) {
            switch (role) {
                case 1:
                case 2:
                case 3: {
                    userProfile.setSharesCount(role);
                    long createdAt = Clock.now();
                    userProfile.setLastActiveTime(createdAt);
                    updateUser(userProfile);
                    break;
                }
                default: {
                    userProfile.setSharesCount(0);
                    long createdAt = Clock.now();
                    userProfile.setLastActiveTime(createdAt);
                    updateUser(userProfile);
                    break;
                }
            }
        }
    }

    public void clearUserFlags() {
        // Queued on the worker, so this returns before the reset is done.
        runOnWorker(new ResetUserFlagsTask(this));
    }

    /**
     * @param maxAgeInSeconds the user data >= maxAgeInSeconds ago, will be considered as old
     */
    public int removeOldUsers(int maxAgeInSeconds, int limit, ArrayList<String> exceptUserIds) {
        // The multiplication is done in long: 86400 seconds gives 86,400,000 ms without int
        // overflow.
        long oldestTime = Clock.now() - maxAgeInSeconds * 1000L;
        // Only rows with updateTime strictly before the cutoff match; a row exactly at the cutoff
        // is kept.
        QueryBuilder builder = getDatabaseHelper().getUserDao().queryBuilder()
            .where(UserDao.Properties.updateTime.lt(oldestTime));

        if (exceptUserIds != null) {
            // Exempt ids are matched against the userId column.
            builder.where(UserDao.Properties.userId.notIn(exceptUserIds));
        }

        List<UserProfile2> list = builder.build().list();
        ArrayList<String> usernames = new ArrayList<String>();
        for (UserProfile2 profile: list) {
            usernames.add(profile.getUsername());
        }
        if (usernames.size() > 0) {
            // The delete matches the collected usernames against the userId column;
            // executeDeleteWithoutDetachingEntities leaves loaded entities in the DAO's identity
            // scope, and this class's caches are not cleared.
            getDatabaseHelper().getUserDao().queryBuilder()
                    .where(UserDao.Properties.userId.in(usernames)).buildDelete().executeDeleteWithoutDetachingEntities();
        }

        // Returns the number of rows found by the query, not a count reported by the delete.
        return list.size();
    }
}
