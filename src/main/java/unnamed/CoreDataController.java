/*
 * Keeps the app's local SQLite data: posts and their list rows, groups and group lists,
 * categories, profile attributes, local statuses, notifications and coin transactions. A static
 * instance is created eagerly, and initialize must run before any data call. It opens the database
 * through the helper, builds the DAO session and then the repositories, and each repository is
 * handed this controller. Later calls either query through DAO query builders directly, delegate
 * to a repository, or queue a task with daoSession.execute. Besides the database, the class keeps
 * in-memory state: a request counter with an attribute map, an activity time and a
 * request-throttling time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.GroupCategoryDao;
import com.lordelio.android.group.core.model.GroupCategoryListDao;
import com.lordelio.android.group.core.model.GroupCategoryListItemDao;
import com.lordelio.android.group.core.model.GroupItemDao;
import com.lordelio.android.group.core.model.GroupListDao;
import com.lordelio.android.group.core.model.GroupListItemDao;
import com.lordelio.android.group.core.model.LocalStatusDao;
import com.lordelio.android.group.core.model.NotificationDao;
import com.lordelio.android.group.core.model.PostDao;
import com.lordelio.android.group.core.model.PostListItemDao;
import com.lordelio.android.group.core.model.ProfileAttributeDao;
import com.lordelio.android.group.core.model.ProfileAttributeMetaDao;
import com.lordelio.android.group.core.model.TranDao;
import com.lordelio.android.group.core.model.TranListDao;
import com.lordelio.android.group.core.model.TranListItemDao;
import com.lordelio.android.group.core.model.UserListItemDao;
import com.lordelio.android.group.core.model.api.ApiCategories;
import com.lordelio.android.group.core.model.api.ApiCoinTransactionsResponse;
import com.lordelio.android.group.core.model.api.ApiCountry;
import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import com.lordelio.android.group.core.model.api.ApiProfileAttribute;
import com.lordelio.android.group.core.model.api.ApiTransaction;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import android.support.v4.util.ArrayMap;
import com.google.gson.stream.JsonWriter;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

public class CoreDataController {
	/**
	 * Built when the class loads, but its database, session and repositories stay null until
	 * initialize runs.
	 */
	private static CoreDataController instance = new CoreDataController();

	/**
	 * Visibility values kept in a post's up-votes column. isPostVisible treats HIDDEN and DRAFT as
	 * not visible. fillPostFromApiPost keeps HIDDEN and resets any other value, DRAFT included, to
	 * STATUS_NONE.
	 */
	public static int STATUS_HIDDEN = -2;
	public static int STATUS_DRAFT = -1;
	public static int STATUS_LIVE = 1;


	/**
	 * These values overlap: NONE and NORMAL are both 0, and READ is 1 like STATUS_LIVE, so a
	 * stored number alone cannot tell them apart.
	 */
	public static int STATUS_NONE = 0;
	public static int STATUS_NORMAL = 0;
	public static int STATUS_READ = 1;
	public static int STATUS_FAILED = 2;
	public static int STATUS_SYNCED = 4;

	/**
	 * Holds request ids registered by nextRequestId with a null value and any key stored by
	 * putAttribute. Nothing in this class removes entries.
	 */
	public HashMap<String, String> attributes = new HashMap<>();
	/**
	 * Time of the last checkRequestInterval or resetLastRequestTime call. It starts at
	 * construction, so a check within 2000 ms of creation returns false.
	 */
	public long lastUpdateTime = Clock.now();
	/**
	 * Next request id, advanced after each use, so ids come out as "0", "1", "2" and so on.
	 */
	public int requestCounter = 0;

	/**
	 * Prefix of the per-user list key for recently visited groups; getRecentlyVisitedKey appends
	 * the user id or "guest".
	 */
	private static String RECENTLY_VISITED_PREFIX = "recently_visited_";
	/**
	 * Set by setGroupStatus and touchLastUpdateTime and returned by getLastUpdateTime. It stays 0
	 * until one of them runs.
	 */
	private long lastActivityTime = 0;
	/**
	 * Fallback cache for getCurrentGroupId, filled once from the first stored group. An empty
	 * string means none was found, and it still stops later lookups.
	 */
	private String currentGroupId = null;

	/**
	 * Receives messages through notifyListener; only the first non-null listener given to
	 * initDatabase is kept.
	 */
	private DataLogger listener;
	/**
	 * List type values: TYPE_GROUP_JOINED is the position written on recently visited and per-user
	 * group rows, and TYPE_GROUP_ALL is the list getFirstGroup reads.
	 */
	public static int TYPE_GROUP_ALL = 5;
	public static int TYPE_GROUP_JOINED = 6;
	/**
	 * The list type of the rows GroupRepository keeps under a list key.
	 */
	public static int GROUP_LIST_ITEM_TYPE = 0;

	// managers
	private GroupDatabaseHelper dbHelper;
	/**
	 * Built from the writable database and used once, to create the DAO session.
	 */
	private AppDaoMaster daoFactory;
	/**
	 * Writable database from the helper. clearPostAndUserTables also runs raw SQL on it.
	 */
	private SQLiteDatabase database;

	private VotedCommentManager votedCommentManager;
	private RewardManager rewardManager;
	public UserRepository postManager;
	private PostRepository postCache;
	private PostListStateRepository readStatusManager;
	private GroupListRepository groupCategoryManager;
	private GroupRepository groupManager;
	private ProductRepository feedManager;
	private PendingProductRepository cacheManager;
	private LocalStatusRepository localStatusManager;
	private Context context;
	/**
	 * Package-private, and also returned by getDaoSession; every DAO call and queued task in this
	 * class goes through it.
	 */
	AppDaoSession daoSession;

	/**
	 * The order matters: initDatabase sets daoSession before initManagers builds the repositories
	 * with this controller. Calling a data method before initialize finds a null session.
	 */
	public void initialize( Context context_, DataLogger listener_ ) {
		context = context_;
		initDatabase(listener_);
		initManagers();
	}

	/**
	 * Each step runs only while its field is still null, so a repeated initialize reuses the first
	 * helper, database and session, and a later context or listener does not rebuild them.
	 */
	private void initDatabase(DataLogger listener_) {
		if (dbHelper == null) {
			dbHelper = new GroupDatabaseHelper(context, listener_);
		}

		if (listener == null) {
			listener = listener_;
		}

		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}

		if (daoFactory == null) {
			daoFactory = new AppDaoMaster(database);
		}

		if (daoSession == null) {
			daoSession = daoFactory.createSession();
		}
	}


	/**
	 * Uses the same create-once rule, so a second initialize keeps the existing repositories. The
	 * field postManager holds a UserRepository.
	 */
	private void initManagers() {
		if (votedCommentManager == null) {
			votedCommentManager = new VotedCommentManager(this);
		}

		if (rewardManager == null) {
			rewardManager = new RewardManager(this);
		}

		if (postManager == null) {
			postManager = new UserRepository(this);
		}

		if (postCache == null) {
			postCache = new PostRepository(this);
		}

		if (readStatusManager == null) {
			readStatusManager = new PostListStateRepository(this);
		}

		if (groupCategoryManager == null) {
			groupCategoryManager = new GroupListRepository(this);
		}

		if (groupManager == null) {
			groupManager = new GroupRepository(this);
		}

		if (feedManager == null) {
			feedManager = new ProductRepository(this);
		}

		if (cacheManager == null) {
			cacheManager = new PendingProductRepository(this);
		}

		if (localStatusManager == null) {
			localStatusManager = new LocalStatusRepository(this);
		}
	}

	public AppDaoSession getDaoSession() {
		return this.daoSession;
	}

	/**
	 * Forwards a log entry, and quietly does nothing while no listener is set.
	 */
	public void notifyListener( String tag, String message, String id ) {
		if (listener != null) listener.log(tag, message, id);
	}

	public VotedCommentManager getVotedCommentManager() {
		return votedCommentManager;
	}

	public RewardManager getRewardManager() {
		return rewardManager;
	}

	/**
	 * Returns the same UserRepository that getUserListStore returns.
	 */
	public UserRepository getPostManager() {
		return postManager;
	}

	/** The users and their lists, as the user list screens name it. */
	public UserRepository getUserListStore() {
		return postManager;
	}

	public GroupRepository getGroupManager() {
		return groupManager;
	}

	public GroupListRepository getGroupCategoryManager() {
		return groupCategoryManager;
	}


	public ProductRepository getFeedManager() {
		return feedManager;
	}

	public PendingProductRepository getCacheManager() {
		return cacheManager;
	}

	public PostRepository getPostCache() {
		return postCache;
	}

	public PostListStateRepository getReadStatusManager() { return readStatusManager; }

	public LocalStatusRepository getLocalStatusManager() { return localStatusManager; }



	/**
	 * Returns the counter as a string, e.g. "0" on the first call, then advances it. The id is
	 * registered in attributes with a null value, so getAttribute returns null for it until
	 * putAttribute stores one.
	 */
	public String nextRequestId() {
		String result = Integer.toString(requestCounter);
		requestCounter++;
		attributes.put(result, null);
		return result;
	}


	public void putAttribute( String key, String value ) {
		attributes.put(key, value);
	}


	public String getAttribute( String key ) {
		return attributes.get(key);
	}

	/**
	 * Returns lastActivityTime, the time set by setGroupStatus or touchLastUpdateTime. It does not
	 * return the lastUpdateTime field that checkRequestInterval uses.
	 */
	public long getLastUpdateTime() {
		return lastActivityTime;
	}

	/**
	 * An unknown group id is ignored and leaves the activity time as it was. Otherwise the status
	 * goes through setMemberCount and the group row is updated at once.
	 */
	public void setGroupStatus( String groupUrl, int status ) {
		AvailableGroup group = this.getGroup(groupUrl);
		if (group == null) return;
		lastActivityTime = Clock.now();
		group.setMemberCount(status);
		daoSession.getGroupItemDao().update(group);
	}

	public void touchLastUpdateTime() {
		lastActivityTime = Clock.now();
	}

	public HashMap<String, PostItem2> getPostsByIds( ArrayList<String> postIds ) {
		return postCache.queryPostsById(postIds);
	}

	/**
	 * Same lookup as getPostsByIds, keyed by the numeric database key instead of the post id
	 * string.
	 */
	public HashMap<Long, PostItem2> getPostsByLongIds( ArrayList<Long> postIds ) {
		return postCache.queryPostsByKey(postIds);
	}

	public PostItem2 getPost( String postId ) {
		return postCache.findPostById(postId);
	}

	/**
	 * Returns quietly when the post, its parsed JSON or its stat block is missing. The score is
	 * clamped at zero: score 2 with change -5 gives 0. The whole post is re-serialized and written
	 * back so the new score persists.
	 */
	public void addPostScore( String postId, int scoreChange ) {
		PostItem2 postItem = getPost(postId);
		if (postItem == null) return;
		ApiPost apiPost = postItem.getPost();
		if ((apiPost == null) || (apiPost.stat == null)) return;
		apiPost.stat.score = apiPost.stat.score + scoreChange;
		if (apiPost.stat.score < 0) apiPost.stat.score = 0;
		postItem.setRawAndResetPost( JsonUtils.toJson(apiPost) );
		daoSession.getPostDao().update(postItem);
	}

	/**
	 * Adds coin and comment_coin to the cached stats, and both go into total_coin. For example,
	 * stats 3, 1, 4 plus 2 and 1 become 5, 2, 7. coinDirection is passed to updatePostStatData as
	 * its update time. Nothing happens when the post or its stats are missing.
	 */
	public void addPostCoin(String postId, float coin, float comment_coin, int coinDirection) {

        PostItem2 postItem = getPost(postId);
        if (postItem == null) return;

		ApiPostStatusResponse.ApiPostStatData postStats = postItem.getPostStats();
		if (postStats != null) {
            postStats.coin = postStats.coin + coin;
            postStats.comment_coin = postStats.comment_coin + comment_coin;
            postStats.total_coin = postStats.total_coin + coin + comment_coin;

			postItem.setCategoryAndResetStats(JsonUtils.toJson(postStats));
			updatePostStatData(postStats, coinDirection, true);
		}
	}

	/**
	 * The score drops by previousScore - scoreChange. Previous vote 1 and new vote -1 on score 5
	 * gives 5 - 2 = 3, and user_score becomes -1. The stats are saved with the current time in
	 * seconds.
	 */
	public void updatePostUserScore(String postId, int previousScore, int scoreChange) {

        PostItem2 postItem = getPost(postId);
		if (postItem == null) return;

		ApiPostStatusResponse.ApiPostStatData postStats = postItem.getPostStats();
		if (postStats != null) {
            postStats.score -= previousScore - scoreChange;
            postStats.user_score = scoreChange;

			postItem.setCategoryAndResetStats(JsonUtils.toJson(postStats));
			updatePostStatData(postStats, (int) (Clock.now() / 1000L), true);
		}
	}

	/**
	 * Returns the user's vote from before this change, or 0 when the post is unknown.
	 * updateTimeMillis is passed on unchanged as the stats update time.
	 */
	public int applyUserVote( String postId, int scoreChange, int updateTimeMillis ) {
		int previousScore = 0;

        PostItem2 post = getPost(postId);
		if (post == null) return previousScore;

		ApiPostStatusResponse.ApiPostStatData postStats = post.getPostStats();
		// A post with no stats yet gets a fresh record. It takes the comment count and coins from the
		// post JSON (0 comments when absent) and starts at score 0.
		if (postStats == null) {
            postStats = new ApiPostStatusResponse.ApiPostStatData();
			if ((post.getPost() != null) && (post.getPost().stat != null)) {
                postStats.comment = post.getPost().stat.comment;
                postStats.coin = post.getPost().stat.coin;
                postStats.comment_coin = post.getPost().stat.comment_coin;
                postStats.total_coin = post.getPost().stat.total_coin;
            } else {
                postStats.comment = 0;
            }
            postStats.id = postId;
            postStats.score = 0;
		}
        // The old vote is read after any fresh record is built, so a post without stats reports 0.
        previousScore = postStats.user_score;

		// Worked example: user_score -1 and a new vote of 1 on score 0 gives scoreDiff 2. The rule
		// below cuts it to 1, so the final score is 1.
		int scoreDiff = scoreChange - postStats.user_score;
		// moving up from a negative vote on a zero score counts one step less
		if ((postStats.score == 0) && (scoreDiff > 0) && (postStats.user_score < 0)) --scoreDiff;
		postStats.score = postStats.score + scoreDiff;
		// A score of exactly -1 is raised to 0, as when a new -1 vote lands on score 0. Lower
		// values are kept: score 0, old vote 1 and new vote -1 gives -2.
		if (postStats.score == -1) {
            postStats.score = 0;
        }
        postStats.user_score = scoreChange;

		// The stats JSON is stored on the post first, and then the same stats object is saved
		// through the repository, which looks the post up again by id.
		post.setCategoryAndResetStats(JsonUtils.toJson(postStats));
		updatePostStatData(postStats, updateTimeMillis, true);
		return previousScore;
	}

	public void savePostStatus( final ApiPostStatusResponse postStatusResponse ) {
		// A null response, missing data or a failed response is dropped before any work. Otherwise
		// the response is queued as a PostStatusTask2.
		if ((postStatusResponse == null) || (postStatusResponse.data == null) || !postStatusResponse.isSuccess()) return ;
		Clock.now();
		runOnDbThread(new PostStatusTask2(this, postStatusResponse));
	}

	/**
	 * Looks the post up by the stats' id on every call. updatePostStatDataForPost takes a post the
	 * caller already holds instead.
	 */
	public void updatePostStatData( ApiPostStatusResponse.ApiPostStatData postStats, int updateTimeMillis, boolean saveStat ) {
		postCache.savePostStatus(postStats, updateTimeMillis, saveStat, getPost(postStats.id));
	}

	public void updatePostStatDataForPost( ApiPostStatusResponse.ApiPostStatData postStats, int updateTimeMillis, boolean saveStat, PostItem2 postItem ) {
		postCache.savePostStatus(postStats, updateTimeMillis, saveStat, postItem);
	}

	public List<Post> getUserPosts( String query, int offset ) {
		return queryUserPosts(query, offset, false);
	}

	/**
	 * With partialMatch, SQL LIKE is used and the caller supplies any % wildcards; otherwise the
	 * match is exact. Results are ordered by id, start at offset and are capped at 1000 rows.
	 */
	public List<Post> queryUserPosts( String query, int offset, boolean partialMatch ) {
		List<Post> result;
		QueryBuilder<Post> qb = daoSession.getUserListItemDao().queryBuilder();

		qb = partialMatch ? qb.where(UserListItemDao.Properties.listKeyProperty.like(query), new WhereCondition[0]) :
				         qb.where(UserListItemDao.Properties.listKeyProperty.eq((Object) query), new WhereCondition[0]);
		result = qb.orderAsc( new Property[]{UserListItemDao.Properties.idProperty} ).offset(offset).limit(1000).list();
		return result;
	}

	/**
	 * Matches the key with LIKE and filters the user id column by listType. The limit is 1000 with
	 * no ordering given.
	 */
	public List<Post> queryUserPostsByType( String query, int limit, String listType ) {
		List<Post> result;
		QueryBuilder<Post> qb = daoSession.getUserListItemDao().queryBuilder();
		result = qb.where(UserListItemDao.Properties.listKeyProperty.like(query), new WhereCondition[0])
					.where(UserListItemDao.Properties.userIdProperty.eq((Object) listType), new WhereCondition[0])
					.limit(1000).list();
		return result;
	}


	public void setPostLocalStatus( String listKey, String listType, int localStatus ) {
		// Delegates to the repository's deletePostListItems with the given status.
		postCache.deletePostListItems(listKey, listType, localStatus);
	}

	/**
	 * Null or empty postIds does nothing. Otherwise the list's records with the created-post flag
	 * are loaded (includeAll, pageSize -1). Those whose body is one of postIds are deleted by key in
	 * one transaction.
	 */
	public void deleteReadPosts( String listKey, String listType, ArrayList<String> postIds ) {
		if ((postIds == null) || (postIds.size() == 0)) return;
		Clock.now();
		// pageSize -1 and feedState -2 (the value of STATUS_HIDDEN) are passed with offset 0, and
		// true selects the locally created rows.
		List<PostListItem> postItems = queryUserPostRecords(listKey, listType, 0L, -1, -2, true);

		ArrayList<Long> postKeys = new ArrayList<Long>();
		for ( PostListItem item : postItems ) {
			// contains scans postIds for each row, so the work grows with both list sizes.
			if (postIds.contains(item.getBody())) {
				postKeys.add(item.getId());
			}
		}
		daoSession.getPostListItemDao().deleteByKeyInTx(postKeys);
	}


	public void savePost( ApiPost apiPost ) {
		// Same as savePostWithFlag with the flag set to true.
		savePostWithFlag(apiPost, true);
	}

	public void savePostWithFlag( ApiPost apiPost, boolean artifact ) {
		// The write is handed to daoSession.execute as a PostInsertTask rather than done in this
		// call.
		daoSession.execute(new PostInsertTask(this, apiPost, artifact));
	}

	/**
	 * The server knows none of the posts in ids (comma-separated). Unless keep is set, each stored
	 * one is flagged the way a deleted post is.
	 */
	public void markIdsNotFound( String ids, boolean keep ) {
		// A keep request, or a null or empty id list, leaves every post unchanged.
		if (keep || TextUtils.isEmpty(ids)) {
			return;
		}
		// The split does not trim, so "a, b" yields the ids "a" and " b" with a leading space.
		for (String postId : ids.split(",")) {
			setPostFlag(postId, true);
		}
	}

	public void setPostFlag( String postId, boolean hide ) {
		// hide is passed to the repository as the visibility flag.
		postCache.updatePostVisibility(postId, hide);
	}

	/**
	 * A post that is not stored counts as visible. A stored post is hidden when its up-votes
	 * column holds STATUS_HIDDEN or STATUS_DRAFT.
	 */
	public boolean isPostVisible(String postId) {
		PostItem2 postItem = getPost(postId);
		boolean result = true;
		if (postItem != null) {
			int status = postItem.getUpVotes();
			result = (status != CoreDataController.STATUS_HIDDEN) && (status != CoreDataController.STATUS_DRAFT);
		}
		return result;
	}

	public void deleteOldPostListItems() {
		try {
			// The cutoff is 600000 ms, ten minutes back. Only rows with the created-post flag and
			// an older update time are deleted, and any error is ignored, so the rows wait for the
			// next run.
			long cutoff = Clock.now() - 600000L;
			daoSession.getPostListItemDao().queryBuilder()
					.where(PostListItemDao.Properties.createdPost.eq(Boolean.valueOf(true)), new WhereCondition[0])
					.where(PostListItemDao.Properties.updateTime.lt(Long.valueOf(cutoff)), new WhereCondition[0])
					.buildDelete().executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {

		}
	}

	public void savePostForUser(final ApiPost apiPost, String userId) {
		// Queued as a PostSaveTask through daoSession.execute.
		daoSession.execute(new PostSaveTask(this, apiPost, userId));
	}

	public static String buildPostsKey(String listType, String listKey, String userId) {
		// With userId "u1", listKey "k" and listType "t" this gives "user_posts_u1_k_t". An empty
		// or null userId gives "user_posts_k_t". listType is first in the signature but last in
		// the key.
		return TextUtils.isEmpty(userId) ? ("user_posts_" + listKey + "_" + listType)
			: ("user_posts_" + userId + "_" + listKey + "_" + listType);
	}

	public static String buildPostsKeyWithoutUser(String listType, String listKey) {
		return buildPostsKey(listType, listKey, (String) null);
	}

	public void savePosts( final String listKey, final String listType, final ApiPost[] postList, final boolean fetchedFlag, final TraceLogger trace ) {
		Clock.now();
		// The replacement runs as a ReplacePostsTask queued on the session, so this call does not
		// wait for it.
		daoSession.execute(new ReplacePostsTask(this, listKey, listType, trace, postList, fetchedFlag));
	}


	public AvailableGroup getGroupForPost( String postId ) {
		AvailableGroup group = null;
		// Every list row for the post is read, and each row's title must be non-null, since equals
		// is called on it.
		List<PostListItem> posts = daoSession.getPostListItemDao().queryBuilder()
				.where(PostListItemDao.Properties.postId.eq(postId), new WhereCondition[0])
				.list();
		ArrayList<String> ids = new ArrayList<>();
		for (int i = 0, m = posts.size(); i < m; i++)  {
			// Rows titled "featured" are skipped. The first other title is taken as the group id,
			// and the result is null when only "featured" rows or no rows exist.
			if (!posts.get(i).getTitle().equals("featured")) {
				ids.add(posts.get(i).getTitle());
			}
		}
		if ((ids != null) && (ids.size() > 0)) {
			group = getGroup(ids.get(0));
		}
		return group;
	}

	/**
	 * Copies the list and content fields but not the id, so inserting the copy creates a new row.
	 */
	PostListItem copyPostRecord( PostListItem item ) {
		PostListItem result = new PostListItem();
		result.setBody(item.getBody());
		result.setPostId(item.getPostId());
		result.setTitle(item.getTitle());
		result.setSlug(item.getSlug());
		result.setCreatedAt(item.getCreatedAt());
		result.setFavorite(item.getFavorite());
		result.setShared(item.getShared());
		return result;
	}


	public void putPostTag( String postId, String tag ) {
		postCache.clearFeed(postId, tag);
	}

	public void markPostRead( String listName, String listKey ) {
		// Same as markPostReadWithFlag with past set to false.
		markPostReadWithFlag(listName, listKey, false);
	}

	public void markPostReadWithFlag( String listName, String listKey, boolean past ) {
		// The client's list timestamp is updated before it is read back, so previousUpdateTime is
		// whatever the client reports after that update.
		AppCore.getInstance().getApiClient().updateListTimestamp( listName, listKey );
		long previousUpdateTime = AppCore.getInstance().getApiClient().getListTimestamp( listName, listKey );
		UserProfile readStatus = getReadStatus(listName, listKey);
		// A fetch task is queued only when a state row exists and its name lacks the read-at
		// prefix, so read-at lists never queue one.
		if ((readStatus != null) && !readStatus.getName().startsWith("user_posts_read_read_at_")) {
			daoSession.execute(new PostListFetchTask(this, past, previousUpdateTime, listName, listKey));
		}
	}

	public List<PostListItem> getUserPostRecords( String listKey, String listType, long createdAt, int pageSize, int feedState ) {
		// Reads the fetched records, with includeAll false.
		return queryUserPostRecords(listKey, listType, createdAt, pageSize, feedState, false);
	}

	public List<PostListItem> getAllUserPostRecords( String listKey, String listType, long createdAt, int pageSize, int feedState ) {
		// Reads the locally created records, with includeAll true.
		return queryUserPostRecords(listKey, listType, createdAt, pageSize, feedState, true);
	}

	public List<PostListItem> queryUserPostRecords( String listKey, String listType, long createdAt, int pageSize, int feedState, boolean includeAll ) {
		PostListQuery query = PostListQuery.create();
		query.listKey = listKey;
		query.listType = listType;
		// createdAt is used as the query's database offset, and feedState becomes the query type.
		query.setDbOffset(createdAt);
		query.limit = pageSize;
		query.type = feedState;
		// includeAll is the query's created-post flag: false reads the fetched records, true the local ones.
		query.unreadOnly = includeAll;
		return postCache.queryPostListItems(query);
	}

	/**
	 * Creates a post with STATUS_NONE when item is null, and otherwise overwrites the given one.
	 * API fields are copied one to one under the entity's own setter names, so the setter name
	 * does not always match the source field.
	 */
	public PostItem2 fillPostFromApiPost(ApiPost apiPost, PostItem2 item, boolean refresh) {
		if (item == null) {
			item = new PostItem2();
			item.setUpVotes(STATUS_NONE);
		}
		item.setPostId(apiPost.id);
		item.setTitle(apiPost.getTitle());
		item.setAuthor(apiPost.description);
		item.setAuthorId("");
		item.setThumbnailUrl("");
		item.setVotes(apiPost.created_at);
		item.setUrl(apiPost.url);
		item.setUpdatedAt(apiPost.longitude);
		item.setPublishedAt(apiPost.latitude);
		item.setSummary(apiPost.comment_url);
		item.setCommentUrl(apiPost.comment_url);
		item.setDeleted(apiPost.is_live);
		// A null sticky flag defaults to false; a set value is kept.
		if (item.isSticky() == null) item.setSticky(false);
		// A hidden post stays hidden through a refresh; any other status, including DRAFT, is
		// reset to STATUS_NONE.
		if (STATUS_HIDDEN != item.getUpVotes()) {
			item.setUpVotes(STATUS_NONE);
		}
		try {
			// When the incoming post has no groups, the groups from the stored JSON are carried
			// over, so a refresh without groups keeps them. Any error here is ignored.
			if (((apiPost.groups == null) || (apiPost.groups.size() == 0))) {
				if ((item.getPost() != null)) {
					apiPost.groups = item.getPost().groups;
				}
			}
		} catch (Exception e) {
		}

		try {
			// The API post is written with Gson's JsonWriter and stored as raw JSON. If that
			// fails, the previous raw JSON stays and the error is only logged.
			StringWriter stringWriter = new StringWriter();
			JsonWriter jsonWriter = new JsonWriter(stringWriter);
			String jsonString = apiPost.toJson(stringWriter, jsonWriter);
			item.setRawAndResetPost(jsonString);
		} catch (Exception e) {
			Log.e("CoreDataController", "fillPostFromApiPost: ", e);
		}

		// Without a comment block, both fields are set to empty strings rather than left as they
		// were.
		if (apiPost.comment != null) {
			item.setExtra(apiPost.comment.op_client_id);
			item.setSource(apiPost.comment.op_signature);
		} else {
			item.setExtra("");
			item.setSource("");
		}
		// Stamped with the current time on every fill, new or existing.
		item.setCreatedAtMillis(Clock.now());

		item.setCaption(apiPost.country);
		// The comment count is reset to 0 on refresh or when it was never set; otherwise it is
		// kept.
		if ((item.getCommentCount() == null) || refresh) {
			item.setCommentCount(0);
		}

		return item;
	}

	/**
	 * There are three lookups. A null listType matches the key and post only. A read-at key also
	 * requires the visited flag. Any other key matches key, type and post. feedName must be
	 * non-null when listType is given.
	 */
	public PostListItem findPostRecord( String feedName, String listType, long postKey ) {
		List<PostListItem> postItems;
		if (listType == null) {
			postItems = daoSession.getPostListItemDao().queryBuilder()
					.where(PostListItemDao.Properties.listKey.eq(feedName), new WhereCondition[0])
					.where(PostListItemDao.Properties.postDBId.eq(Long.valueOf(postKey)), new WhereCondition[0])
					.build().list();
		} else if (feedName.startsWith("user_posts_read_read_at_")) {
			postItems = daoSession.getPostListItemDao().queryBuilder()
					.where(PostListItemDao.Properties.listKey.eq(feedName), new WhereCondition[0])
					.where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
					.where(PostListItemDao.Properties.postDBId.eq(Long.valueOf(postKey)), new WhereCondition[0])
					.where(PostListItemDao.Properties.visitedPost.eq(Boolean.valueOf(true)), new WhereCondition[0])
					.build().list();
		} else {
			postItems = daoSession.getPostListItemDao().queryBuilder()
					.where(PostListItemDao.Properties.listKey.eq(feedName), new WhereCondition[0])
					.where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
					.where(PostListItemDao.Properties.postDBId.eq(Long.valueOf(postKey)), new WhereCondition[0])
					.build().list();
		}
		// Only the first match is used; further duplicates are ignored.
		return (postItems.size() > 0) ? postItems.get(0) : null;
	}

	public HashMap<String, PostListItem>  getPostRecords( String feed, String listType, ArrayList<String> ids ) {
		return postCache.queryPostListItemsById(feed, listType, ids);
	}


	PostListItem updatePostRecord( String feedName, String listKey, PostItem2 post ) {
		// No row is passed in and fetchFlag is true, so the row is always looked up by key first.
		return upsertPostRecord(feedName, listKey, post, null, true);
	}

	/**
	 * Uses the given record, or looks one up when none is given and fetchFlag is set. A hidden
	 * post gets no row: null is returned and any existing row is left as is. post must be
	 * non-null, since every other path dereferences it.
	 */
	PostListItem upsertPostRecord( String feedName, String listType, PostItem2 post, PostListItem record, boolean fetchFlag ) {
		PostListItem result;
		if ((record == null) && fetchFlag) {
			result = findPostRecord(feedName, listType, post.getId());
		} else {
			result = record;
		}

		if ((post != null) && (post.getUpVotes() == STATUS_HIDDEN)) {
			result = null;
		} else {
			if ((post != null) && (post.isSticky() == null)) {
				post.setSticky(false);
			}
			if (result == null) {
				result = new PostListItem();
				result.setTitle(feedName);
				result.setSlug(listType);
				result.setBody(post.getPostId());
				result.setPost(post);
				result.setFavorite(false);
				// shared mirrors the post's sticky flag, which is defaulted to false above.
				result.setShared(post.isSticky());
				result.setCreatedAt(new Date());
				daoSession.getPostListItemDao().insert(result);
			} else {
				// Updating an existing row resets favorite to false and leaves its title, slug and
				// creation date alone.
				result.setBody(post.getPostId());
				result.setFavorite(false);
				result.setShared(post.isSticky());
				daoSession.getPostListItemDao().update(result);
			}
		}

		return result;
	}

	/**
	 * The post's sticky flag is set and saved first. Then its list row is marked shared, and a row
	 * is inserted if none exists. Favorite is set to false only on a new row.
	 */
	public void markPostReadSynced( String feedName, String listType, PostItem2 post ) {
		PostListItem item = findPostRecord(feedName, listType, post.getId());
		post.setSticky(true);
		daoSession.getPostDao().update(post);
		if (item == null) {
			item = new PostListItem();
			item.setTitle(feedName);
			item.setSlug(listType);
			item.setBody(post.getPostId());
			item.setPost(post);
			item.setFavorite(false);
			item.setShared(true);
			item.setCreatedAt(new Date());
			daoSession.getPostListItemDao().insert(item);
		} else {
			item.setBody(post.getPostId());
			item.setShared(true);
			daoSession.getPostListItemDao().update(item);
		}
	}

	/**
	 * Like markPostReadSynced, but the post itself is left unchanged. Favorite is set to true only
	 * on a new row, and the row is shared only for read-at lists. Returns the new or updated row.
	 */
	public PostListItem markPostReadLocal(String feedName, String listType, PostItem2 post) {
		PostListItem item = findPostRecord(feedName, listType, post.getId());
		if (item == null) {
			item = new PostListItem();
			item.setTitle(feedName);
			item.setSlug(listType);
			item.setBody(post.getPostId());
			item.setPost(post);
			item.setFavorite(true);
			item.setShared(feedName.startsWith("user_posts_read_read_at_"));
			item.setCreatedAt(new Date());
			daoSession.getPostListItemDao().insert(item);
		} else {
			item.setBody(post.getPostId());
			item.setShared(feedName.startsWith("user_posts_read_read_at_"));
			daoSession.getPostListItemDao().update(item);
		}
		return item;
	}

	public void setPostRecordFlag(String feedName, String listType, boolean localFlag) {
		// Delegates to the repository's clearPostListItems with the local flag.
		postCache.clearPostListItems(feedName, listType, localFlag);
	}


	/**
	 * Finds up to limit posts that have a latitude and queues a ClearPostLocationTask for them.
	 * The return value is how many were found, not how many the task has already changed.
	 */
	public int deleteOldPosts( int limit ) {
		int itemCount = 0;
		List<PostItem2> postItems = daoSession.getPostDao().queryBuilder()
				.where(PostDao.Properties.latitude.isNotNull(), new WhereCondition[0])
				.limit(limit)
				.build()
				.list();
		if ((postItems != null) && (postItems.size() > 0)) {
			daoSession.execute(new ClearPostLocationTask(this, postItems));
		}
		itemCount = postItems != null ? postItems.size() : itemCount;
		return itemCount;
	}


	public List<Badge> getProfileAttributes( String url, List<String> idList ) {
		// An empty idList returns an empty list without querying, which also avoids an empty IN
		// clause. A null idList throws on size.
		return (idList.size() == 0) ? new ArrayList<Badge>() :
					   daoSession.getProfileAttributeDao().queryBuilder()
						.where(ProfileAttributeDao.Properties.attrKey.eq((Object) url), new WhereCondition[0])
						.where(ProfileAttributeDao.Properties.attrId.in(idList), new WhereCondition[0])
						.orderAsc( new Property[]{ProfileAttributeDao.Properties.id} )
						.list();
	}

	/**
	 * Wraps the single id in a list and returns the lowest-id match, or null.
	 */
	public Badge getProfileAttribute(String url, String userId) {
		ArrayList<String> idList = new ArrayList<>();
		idList.add(userId);
		List<Badge> attrList = getProfileAttributes(url, idList);
		return (attrList.size() > 0) ? attrList.get(0) : null;
	}

	public List<Badge> getAllProfileAttributes( String url ) {
		// Returns every attribute under the key, ordered by id.
		return daoSession.getProfileAttributeDao().queryBuilder()
                .where( ProfileAttributeDao.Properties.attrKey.eq((Object) url), new WhereCondition[0])
                .orderAsc( new Property[]{ProfileAttributeDao.Properties.id} )
                .list();
	}


	public void saveProfileAttributes( String key, ApiProfileAttribute[] attrArray) {
		// Replaces every attribute under the key. The old rows are deleted first, then one row is
		// inserted per array entry. These are separate statements, so a failure part way leaves
		// only the rows inserted so far.
		daoSession.getProfileAttributeDao().queryBuilder()
				.where(ProfileAttributeDao.Properties.attrKey.eq((Object) key), new WhereCondition[0])
				.buildDelete().executeDeleteWithoutDetachingEntities();

		for (ApiProfileAttribute attr : attrArray) {
			Badge profileAttribute = new Badge();
			profileAttribute.setCode(attr.id);
			profileAttribute.setUrl(key);
			profileAttribute.setLabel(attr.name);
			daoSession.getProfileAttributeDao().insert(profileAttribute);
		}
	}

	public Category getProfileAttributeMeta(String key) {
		Category result = null;
		List<Category> metaList = daoSession.getProfileAttributeMetaDao().queryBuilder()
										.where(ProfileAttributeMetaDao.Properties.attrKey.eq((Object) key), new WhereCondition[0])
										.list();
		// Only the first meta row for the key is used; null when there is none.
		if (metaList.size() > 0) {
			result = metaList.get(0);
		}
		return result;

	}


	/**
	 * Inserts a meta row titled key with count time when none exists, and otherwise updates only
	 * its count.
	 */
	public void setProfileAttributeMeta(String key, int time) {
		Category metaInfo = getProfileAttributeMeta(key);
		if (metaInfo == null) {
			metaInfo = new Category();
			metaInfo.setTitle(key);
			metaInfo.setCount(time);
			daoSession.getProfileAttributeMetaDao().insert(metaInfo);
		} else {
			metaInfo.setCount(time);
			daoSession.getProfileAttributeMetaDao().update(metaInfo);
		}

	}

	public int getProfileAttributeMetaValue(String key) {
		Category metaInfo = getProfileAttributeMeta(key);
		// Returns 0 when the key has no meta row.
		return (metaInfo == null) ? 0 : metaInfo.getCount().intValue();
	}

	public AvailableGroup getGroup( String groupId ) {
		return groupManager.getGroup(groupId);
	}

	/**
	 * Matches URLs ending in "/group/" plus the name through LIKE, so % or _ in groupName act as
	 * wildcards. Returns the first match, or null.
	 */
	public AvailableGroup getGroupByUrl( String groupName ) {
		AvailableGroup result = null;
		List<AvailableGroup> groupList = daoSession.getGroupItemDao().queryBuilder()
													.where( GroupItemDao.Properties.Url.like("%/group/" + groupName), new WhereCondition[0])
													.list();
		if ((groupList != null) && (groupList.size() > 0)) {
			result = groupList.get(0);
		}
		return result;
	}


	/**
	 * Keyset page: rows whose list type, compared as a string, equals listType and whose id is
	 * above maxId, up to size rows.
	 */
	@Deprecated
	public List<GroupListItem> getGroupListItems( int listType, int size, long maxId ) {
		return daoSession.getGroupListItemDao().queryBuilder()
				.where(GroupListItemDao.Properties.groupListType.eq((Object) Integer.toString(listType)), new WhereCondition[0])
				.where(GroupListItemDao.Properties.id.gt(Long.valueOf(maxId)), new WhereCondition[0])
				.limit( size )
				.list();
	}


	@Deprecated
	public List<AvailableGroup> getAllGroups() {
		return daoSession.getGroupItemDao().queryBuilder()
				.list();
	}

	public UserProfile getReadStatus( String listKey, String listName ) {
		// Delegates to the read-status repository's getOrCreateState with the arguments in this
		// order.
		return readStatusManager.getOrCreateState(listKey, listName);
	}

	public String getCurrentGroupId() {
		// The API client's default group wins. Without one, the first group's id is cached. If no
		// group exists, the cache holds "" and later calls return "" without looking again, even
		// after groups are saved.
		String userKey = AppCore.getInstance().getApiClient().getDefaultGroupId();
		if (userKey == null) {
			if (currentGroupId == null) {
				AvailableGroup currentGroup = getFirstGroup();
				currentGroupId = (currentGroup == null) ? "" : currentGroup.getGroupId();
			}
			userKey = currentGroupId;
		}
		return userKey;
	}


	/**
	 * Reads the first TYPE_GROUP_ALL row above id 0 and returns its group, or null when there is
	 * none.
	 */
	@Deprecated
	public AvailableGroup getFirstGroup() {
		List<GroupListItem> itemList = getGroupListItems(TYPE_GROUP_ALL, 1, 0L);
		return (itemList != null) && (itemList.size() > 0) ? itemList.get(0).getGroup() : null;
	}


	/**
	 * Returns the list row for the type, inserting a disabled one with a null slug the first time
	 * it is asked for.
	 */
	@Deprecated
	public GroupCategory2 getGroupList( int listType ) {
		GroupCategory2 result = null;
		List<GroupCategory2> listItemList = daoSession.getGroupListDao().queryBuilder()
				.where(GroupListDao.Properties.GroupListType.eq(Integer.valueOf(listType)), new WhereCondition[0])
				.list();
		if (listItemList.size() > 0) {
			result = listItemList.get(0);
		} else {
			result = new GroupCategory2();
			result.setType(listType);
			result.setEnabled(false);
			result.setSlug((String)null);
			groupCategoryManager.insertGroupList(result);
		}
		return result;
	}


	/**
	 * Unlike getGroupListItems, which passes the type as a string, this passes it as an Integer.
	 */
	@Deprecated
	public List<GroupListItem> getGroupListItemsByType( int listType ) {
		List<GroupListItem> result = null;
		result = daoSession.getGroupListItemDao().queryBuilder()
				.where(GroupListItemDao.Properties.groupListType.eq(Integer.valueOf(listType)), new WhereCondition[0])
				.build().list();
		return result;
	}

	@Deprecated
	public void saveGroupList( GroupCategory2 listItem ) {
		groupCategoryManager.updateGroupList(listItem);
	}

	/**
	 * Both conditions must hold: the list key, and the group id passed as the extra where
	 * argument. Returns the first match, or null.
	 */
	private GroupListItem findGroupListItem(String user, String key) {
		GroupListItem result;
		List<GroupListItem> items = daoSession.getGroupListItemDao().queryBuilder()
				.where(GroupListItemDao.Properties.listKey.eq((Object) user), new WhereCondition[]{GroupListItemDao.Properties.groupId.eq((Object) key)})
				.list();
		result = (items.size() > 0) ? items.get(0) : null;
		return result;
	}

	/**
	 * Delegates with no given row and scanning enabled.
	 */
	private GroupListItem upsertGroupListItem(String user, AvailableGroup group, boolean active, long updateAt, boolean clear) {
		return upsertGroupListItemWithRow(user, group, active, updateAt, clear, null, true);
	}

	/**
	 * For an inactive entry it first finds the local row, either the given item or, with scan, a
	 * query on key, local flag and group id. A row already read is returned unchanged, and any
	 * other is deleted. With purge, any row for the user and group is deleted too.
	 */
	private GroupListItem upsertGroupListItemWithRow(String user, AvailableGroup group, boolean active, long updateAt, boolean purge, GroupListItem item, boolean scan) {
		GroupListItem result = null;
		if (!active) {
			List<GroupListItem> matched;
			if ((item == null) && scan
					&& (matched = daoSession.getGroupListItemDao().queryBuilder()
						.where( GroupListItemDao.Properties.listKey.eq( (Object) user ),
								new WhereCondition[]{GroupListItemDao.Properties.localRecord.eq( Boolean.valueOf(true) ),
								GroupListItemDao.Properties.groupId.eq( (Object) group.getGroupId() )} )
						.list()) != null
					&& (matched.size() > 0)) {
				result = matched.get(0);
			} else {
				result = item;
			}
			if (result != null) {
				if (result.getRead()) {
					return result;
				}
				result.delete();
			}
		}
		if (purge) {
			GroupListItem other = findGroupListItem(user, group.getGroupId());
			if (other != null) {
				other.delete();
			}
		}

		// Past the read check, a new row is always inserted. active is stored as the hidden flag
		// and updateAt as the sequence.
		result = new GroupListItem();
		result.setPosition(TYPE_GROUP_JOINED);
		result.setListName(user);
		result.setPinned(false);
		result.setGroup(group);
		result.setSection(group.getGroupId());
		result.setAddedAt(new Date());
		result.setHidden(active);
		result.setSequence(updateAt);
		result.setRead(false);
		daoSession.getGroupListItemDao().insert(result);
		return result;
	}


	public void updateGroupRank( final AvailableGroup group, int rank ) {
		// Queued as a SaveStateTask on the session.
		daoSession.execute(new SaveStateTask(this, group, rank));
	}

	public void joinGroup(AvailableGroup group) {

		// An existing recently visited row is deleted and reinserted with a null id, so it gets a
		// new id. The recently visited list is ordered by id, newest first.
		GroupListItem item = findGroupListItem(getRecentlyVisitedKey(), group.getGroupId());
		if (item != null) {
			item.delete();
			item.setId((Long) null);
			daoSession.getGroupListItemDao().insert(item);
		} else {
			item = new GroupListItem();
			item.setRead(false);
			item.setPosition(TYPE_GROUP_JOINED);
			item.setListName(getRecentlyVisitedKey());
			item.setPinned(false);
			item.setGroup(group);
			item.setSection(group.getGroupId());
			item.setAddedAt(new Date());
			item.setHidden(false);
			item.setSequence(0L);
			daoSession.getGroupListItemDao().insert(item);
		}
		// The join time is stored on the group itself, and the group row is updated.
		group.setJoinedAt(Clock.now());
		daoSession.getGroupItemDao().update(group);
	}

	public List<GroupListItem> getGroupListItems( int maxItems ) {
		// Newest first by id, for the current user's recently visited key.
		List<GroupListItem> result = daoSession.getGroupListItemDao().queryBuilder()
				.where(GroupListItemDao.Properties.listKey.eq((Object) getRecentlyVisitedKey()), new WhereCondition[0])
				.orderDesc(new Property[]{GroupListItemDao.Properties.id})
				.limit(maxItems)
				.list();
		return result;
	}

	public void trimGroupList( int maxItems ) {
		// maxItems 0 clears the user's list. Otherwise, when at least maxItems rows exist, rows
		// with ids below the maxItems-th newest are deleted. With ids 1 to 7 and maxItems 5, rows
		// 3 to 7 are kept.
		if (maxItems == 0) {
			daoSession.getGroupListItemDao().queryBuilder()
					.where(GroupListItemDao.Properties.listKey.eq((Object) getRecentlyVisitedKey()), new WhereCondition[0])
					.buildDelete().executeDeleteWithoutDetachingEntities();
		} else {
			List<GroupListItem> groupList = getGroupListItems(maxItems);
			if (groupList.size() >= maxItems) {
				GroupListItem lastItem = groupList.get(groupList.size() - 1);
				daoSession.getGroupListItemDao().queryBuilder()
						.where(GroupListItemDao.Properties.listKey.eq((Object) getRecentlyVisitedKey()), new WhereCondition[]{GroupListItemDao.Properties.id.lt(lastItem.getId())})
						.buildDelete().executeDeleteWithoutDetachingEntities();
			}
		}
	}

	public void deleteExpiredGroupListItems() {
		try {
			// Deletes local rows whose keep-until time has passed. Any error is ignored.
			daoSession.getGroupListItemDao().queryBuilder()
					.where(GroupListItemDao.Properties.localRecord.eq(Boolean.valueOf(true)), new WhereCondition[0])
					.where(GroupListItemDao.Properties.keepRecordUntil.lt(Long.valueOf(Clock.now())), new WhereCondition[0])
					.buildDelete().executeDeleteWithoutDetachingEntities();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns "OK" or an error string instead of throwing, and "ERROR: NULL" before the database
	 * is opened.
	 */
	public String clearPostAndUserTables() {
		String result;
		if (database == null) {
			result = "ERROR: NULL";
		} else {
			try {
				// Only these two tables are emptied. If the second statement fails, the first is
				// already cleared.
				database.execSQL("DELETE FROM POST_LIST_ITEM");
				database.execSQL("DELETE FROM USER_LIST_ITEM");
				result = "OK";
			} catch (Exception e) {
				result = "ERROR:" + e.toString();
			}
		}
		return result;
	}

	public int deleteOldPostsByAge(int ageSeconds, int maxItems) {

		// The cutoff is now minus ageSeconds in milliseconds; 3600 gives one hour back. The
		// multiply is done in long, so large ages do not overflow int.
		long dateLimit = Clock.now() - ageSeconds * 1000L;
		int itemCount = 0;
		List<PostItem2> postItems = daoSession.getPostDao().queryBuilder()
				.where(PostDao.Properties.updateTime.lt(Long.valueOf(dateLimit)), new WhereCondition[0])
				.limit(maxItems)
				.build().list();
		ArrayList<String> postIds = new ArrayList<>();
		for (PostItem2 item : postItems) {
			postIds.add(item.getPostId());
		}
		itemCount = postIds.size();
		if (itemCount > 0) {

			// The deletion is by post id rather than by key, using the ids of the old rows found
			// above. The count returned is the number of ids collected.
			daoSession.getPostDao().queryBuilder()
					.where(PostDao.Properties.postId.in(postIds), new WhereCondition[0])
					.buildDelete().executeDeleteWithoutDetachingEntities();
		}
		return itemCount;
	}




	public void clearCachedPosts() {
		// Queued as a ClearPrimaryCacheTask on the session.
		daoSession.execute(new ClearPrimaryCacheTask(this));
	}

	public void clearCachedUsers() {
		// Queued as a ClearSecondaryCacheTask on the session.
		daoSession.execute(new ClearSecondaryCacheTask(this));
	}


	public void clearGroupCache() {
		groupManager.clearGroups();
	}

	public void removeGroup( String url ) {
		// Delegates to the group repository's removeGroupAsync.
		groupManager.removeGroupAsync(url);
	}


	/**
	 * Inserts a new unread, unpinned row for the group under listType on every call, and never
	 * reuses an existing one.
	 */
	@Deprecated
	public GroupListItem createGroupListItem( int listType, AvailableGroup group ) {
		GroupListItem item = null;
		if (item == null) {
			item = new GroupListItem();
			item.setRead(false);
			item.setPosition(listType);
			item.setPinned(false);
			item.setGroup(group);
			item.setSection(group.getGroupId());
			item.setAddedAt(new Date());
			daoSession.getGroupListItemDao().insert(item);
		}
		return item;
	}

	public void setGroupFlagByUrl( String group, String url, boolean clearFlag ) {
		// url is passed to getGroup as the group id. An unknown group is skipped.
		AvailableGroup groupItem = getGroup(url);
		if (groupItem != null) {
			setGroupFlag(group, groupItem, clearFlag);
		}
	}

	public void setGroupFlag( String user, AvailableGroup groupItem, boolean clearFlag) {
		// The keep time is 120000 ms (two minutes) from now and is stored as the row's sequence.
		// The entry is active, so the row is hidden, and clearFlag decides whether older rows for
		// the pair are deleted first.
		long updateAt = 120000L + Clock.now();
		upsertGroupListItem(user, groupItem, true, updateAt, clearFlag);
	}

	public void setGroupRelation( final String guestUser, final String currentUser ) {
		// Queued as a GroupListItemUpdateTask with both user keys.
		daoSession.execute(new GroupListItemUpdateTask(this, guestUser, currentUser));
	}

	/**
	 * Collects each row's section value, which the insert paths here set to the group id. Only
	 * rows in feedName that are not marked for local removal count, and duplicates collapse in the
	 * set.
	 */
	public HashSet<String> getGroupUserIds( String feedName, List<String> groupIds ) {
		List<GroupListItem> items = daoSession.getGroupListItemDao().queryBuilder()
				.where(GroupListItemDao.Properties.groupId.in(groupIds), new WhereCondition[]{GroupListItemDao.Properties.localRemove.notEq(Boolean.valueOf(true)), GroupListItemDao.Properties.listKey.eq((Object) feedName)})
				.list();
		HashSet<String> userIds = new HashSet<>();
		for (GroupListItem item : items) {
			userIds.add(item.getSection());
		}
		return userIds;
	}

	/**
	 * Maps group id to group. Ids with no stored group are absent from the map.
	 */
	public HashMap<String, AvailableGroup> getGroupsByIds( List<String> groupIds ) {
		List<AvailableGroup> groupItems = daoSession.getGroupItemDao().queryBuilder()
                .where( GroupItemDao.Properties.GroupID.in(groupIds), new WhereCondition[0])
                .list();
		HashMap<String, AvailableGroup> result = new HashMap<String, AvailableGroup>();
		for (AvailableGroup group : groupItems) {
			result.put(group.getGroupId(), group);
		}
		return result;
	}

	/**
	 * Loads every row of the type and deletes them by key in one transaction. When a trace point
	 * is given, it brackets the work.
	 */
	@Deprecated
	public void removeGroupListByType( int listType, TraceLogger tracePoint ) {
		if (tracePoint != null) {
			tracePoint.begin("removeGroupListByType()");
		}
		Clock.now();
		List<GroupListItem> groups = getGroupListItemsByType(listType);

		ArrayList<Long> groupKeys = new ArrayList<Long>();
		for ( GroupListItem item : groups ) {
			groupKeys.add( item.getId() );
		}
		daoSession.getGroupListItemDao().deleteByKeyInTx(groupKeys);
		if (tracePoint != null) {
			tracePoint.end("removeGroupListByType()");
		}
	}


	public void runOnDbThread( Runnable task ) {
		// Every task passed here runs through daoSession.execute, like the tasks other methods
		// queue directly.
		Clock.now();
		daoSession.execute(task);
	}


	public void saveReadStatus( UserProfile state ) {
		// Delegates to the read-status repository's updatePostListState.
		readStatusManager.updatePostListState(state);
	}


	public void saveGroups( ApiGroup[] groupList ) {
		groupManager.saveGroups(groupList);
	}


	/**
	 * Each API group is built into an entity at its array position, and its "new" post list state
	 * is reset from has_next and next_offset. Each built group is then matched by id against all
	 * stored groups. A match keeps its row and copies the fields; no match inserts the new one.
	 * Either way, a new list row of listType is added.
	 */
	@Deprecated
	public void replaceGroups( ApiGroup[] groupList, int listType, String hintGroup, TraceLogger tracePoint ) {
		if (tracePoint != null) {
			tracePoint.begin("replaceGroups()");
		}
		ArrayList<AvailableGroup> groups = new ArrayList<>();

		for (int i = 0, n = groupList.length; i < n; ++i) {
			ApiGroup apiGroup = groupList[i];
			AvailableGroup group = createGroupFromApi(apiGroup, null, i, true);
			groups.add(group);
			// The state is dereferenced and updated without a null check, so getReadStatus must
			// return a row here.
			UserProfile postState = getReadStatus(groupList[i].id, "new");
			postState.setOnline(groupList[i].has_next);
			postState.setLocation(groupList[i].next_offset);
			postState.setBio("");
			daoSession.getPostListDao().update(postState);
		}


		// Every built group is compared with every stored group, so the cost grows with their
		// product.
		List<AvailableGroup> curGroups = getAllGroups();
		for (AvailableGroup groupItem : groups) {
			boolean matched = false;
			for ( AvailableGroup curGroup : curGroups ) {
				if (TextUtils.equals(groupItem.getGroupId(), curGroup.getGroupId())) {
					AvailableGroup updatedGroup = curGroup;
					// The stat is replaced only when compareTo reports 1, meaning the new stat
					// time is later. The stored stat time is then stamped now, in seconds.
					if (groupItem.getRawStatUpdatedAt().compareTo(curGroup.getRawStatUpdatedAt()) == 1) {
						updatedGroup.setRawStat(groupItem.getRawStat());
						updatedGroup.setRawStatUpdatedAt((int) (Clock.now() / 1000L));
						updatedGroup.setLastUpdatedAt(Clock.now());
					}
					updatedGroup.setCreatedAt(groupItem.getCreatedAt());
					updatedGroup.setDescription(groupItem.getDescription());
					updatedGroup.setCoverPhoto(groupItem.getRawCoverPhoto());
					updatedGroup.setRawStatKey(groupItem.getRawStatKey());
					updatedGroup.setUrl(groupItem.getUrl());
					updatedGroup.setNextCursor(groupItem.getNextCursor());
					updatedGroup.setMuted(groupItem.getMuted());
					updatedGroup.setPinned(groupItem.getPinned());
					updatedGroup.setLocale(groupItem.getLocale());
					updatedGroup.setRank(groupItem.getRank());
					updatedGroup.setType(groupItem.getType());
					updatedGroup.setTitle(groupItem.getTitle());
					updatedGroup.setCoverUrl(groupItem.getCoverUrl());
					updatedGroup.setStatusText(groupItem.getStatusText());
					// Joined is reset to false on every refresh of a matched group.
					updatedGroup.setJoined(false);
					updatedGroup.reloadSettings();
					daoSession.getGroupItemDao().update(updatedGroup);
					createGroupListItem(listType, updatedGroup);
					matched = true;
					break;
				}
			}
			if (!matched) {
				daoSession.getGroupItemDao().insert(groupItem);
				createGroupListItem(listType, groupItem);
			}
		}
		if (tracePoint != null) {
			tracePoint.end("replaceGroups()");
		}
	}


	public AvailableGroup saveGroup( ApiGroup group ) {
		// Saves with no existing entity and isUpdate set to true.
		return this.saveGroupFromApi(group, null, true);
	}

	public AvailableGroup saveGroupFromApi( ApiGroup apiGroup, AvailableGroup group, boolean isUpdate ) {
		return groupManager.upsertGroup(apiGroup, group, isUpdate);
	}



	public void updateGroup( AvailableGroup groupItem ) {
		daoSession.getGroupItemDao().update(groupItem);
	}

	public String getGroupListTitle( String typeName ) {
		// Delegates to the category repository's getStoredValue.
		return groupCategoryManager.getStoredValue(typeName);
	}

	public boolean hasGroupList( String typeName ) {
		// Delegates to the category repository's isFlagged.
		return groupCategoryManager.isFlagged(typeName);
	}

	public void setGroupListFlag(String listKey, boolean hasMore, String nextCursor) {
		// Delegates to the category repository's saveGroupList with the paging values.
		groupCategoryManager.saveGroupList(listKey, hasMore, nextCursor);
	}

	public void clearGroupCategories(String title) {
		// Delegates to the group repository's hideGroupListItems.
		groupManager.hideGroupListItems(title);
	}

	public GroupCategoryList2 findGroupCategory(String title) {
		GroupCategoryList2 result = null;
		List<GroupCategoryList2> settingItems = daoSession.getGroupCategoryListDao().queryBuilder()
                .where( GroupCategoryListDao.Properties.title.eq((Object) title), new WhereCondition[0])
                .list();
		// Returns the first row with the title, or null.
		result = (settingItems != null) && (settingItems.size() > 0) ? settingItems.get(0) : null;
		return result;
	}

	public String getGroupCategoryValue(String title) {
		GroupCategoryList2 listItem = findGroupCategory(title);
		return (listItem == null) ? null : listItem.getSlug();
	}

	public boolean isGroupCategoryEnabled(String name) {
		GroupCategoryList2 listItem = findGroupCategory(name);
		// A missing row counts as disabled. A row with a null active value throws on unboxing.
		return (listItem == null) ? false : listItem.getActive().booleanValue();
	}

	/**
	 * Creates the row titled name when it is missing, then sets active and slug and inserts or
	 * updates to match.
	 */
	public void setGroupCategory(String name, boolean enabled, String text) {
		GroupCategoryList2 listItem = findGroupCategory(name);
		boolean isNew = false;
		if (listItem == null) {
			listItem = new GroupCategoryList2();
			listItem.setTitle(name);
			isNew = true;
		}
		listItem.setActive(enabled);
		listItem.setSlug(text);
		if (isNew) {
			daoSession.getGroupCategoryListDao().insert(listItem);
		} else {
			daoSession.getGroupCategoryListDao().update(listItem);
		}
	}

	public void clearGroupCategoryListItems(String categoryList) {
		// Deletes every link row under the label; the categories themselves stay.
		daoSession.getGroupCategoryListItemDao().queryBuilder()
				.where(GroupCategoryListItemDao.Properties.label.eq((Object) categoryList), new WhereCondition[0])
				.buildDelete().executeDeleteWithoutDetachingEntities();

	}

	/**
	 * Each item is upserted through saveCategory and linked under categoryList with a new row.
	 * Existing links stay, so calling twice without clearGroupCategoryListItems gives duplicate
	 * links.
	 */
	public void saveCategories(String categoryList, ApiCategories[] items) {
		for (ApiCategories item : items) {
			GroupCategory category = saveCategory(item);
			GroupCategoryListItem listItem = new GroupCategoryListItem();
			listItem.setLabel(categoryList);
			listItem.setCategory(category);
			daoSession.getGroupCategoryListItemDao().insert(listItem);
		}

	}

	public GroupCategory findCategory(String categoryId) {

		GroupCategory category = null;
		List<GroupCategory> items = daoSession.getGroupCategoryDao().queryBuilder()
                .where( GroupCategoryDao.Properties.categoryId.eq((Object) categoryId), new WhereCondition[0])
                .list();
		category = (items == null) || (items.size() == 0) ? null : items.get(0);
		return category;
	}

	public GroupCategory saveCategory(ApiCategories category) {
		// Matched by the API id. The fields are copied under the entity's own setter names, and
		// the cover photo is stored as JSON.
		GroupCategory item = findCategory(category.id);
		boolean isNew = false;
		if (item == null) {
			isNew = true;
			item = new GroupCategory();
			item.setName(category.id);
		}
		item.setDescription(category.title);
		item.setUrl(category.description);
		item.setImageUrl(category.url);
		item.setColor(JsonUtils.toJson(category.cover_photo));
		item.setVisible(category.featured);

		if (isNew) {
			daoSession.getGroupCategoryDao().insert(item);
		} else {
			daoSession.getGroupCategoryDao().update(item);
		}
		return item;
	}

	public List<GroupCategoryListItem> getGroupCategoryItems(String categoryList, int offset) {

		// First page at the offset, 500 rows.
		return getGroupCategoryItemsPage(categoryList, offset, 500);
	}

	public List<GroupCategoryListItem> getGroupCategoryItemsPage(String categoryList, int pageOffset, int pageSize) {
		// Ordered by id, so offsets page through the rows in a stable order.
		return daoSession.getGroupCategoryListItemDao().queryBuilder()
				.where(GroupCategoryListItemDao.Properties.label.eq((Object) categoryList), new WhereCondition[0])
				.orderAsc(new Property[]{GroupCategoryListItemDao.Properties.id})
				.offset(pageOffset)
				.limit(pageSize)
				.list();
	}




	public static AvailableGroup createGroupFromApi( ApiGroup group, AvailableGroup item, int position, boolean clear) {
		// Delegates to GroupRepository.fillGroup.
		return GroupRepository.fillGroup( group, item, position, clear );
	}

	/**
	 * Resets a new or given group to defaults: empty strings, zero counts, rank 1 and comment
	 * count -1. The creation and stat times are set to now in seconds.
	 */
	public static AvailableGroup initGroup(AvailableGroup item, String id, String title, boolean assign) {
		if (item == null) {
			item = new AvailableGroup();
		}
		item.setTitle(title);
		item.setGroupId(id);
		item.setRawStat("");
		item.setRawStatUpdatedAt((int) (Clock.now() / 1000L));
		item.setCreatedAt((int) (Clock.now() / 1000L));
		item.setDescription("");
		item.setCommentCount(-1);
		item.setType(0);
		item.setVerified(false);
		item.setOgDescription("");
		item.setRawStatKey("");
		item.setOgTitle("");
		item.setCoverPhoto("");
		item.setUrl("");
		item.setNextCursor("");
		item.setMuted(false);
		item.setPinned(false);
		item.setRank(1);
		item.setCoverUrl("");
		item.setBannerUrl("");
		item.setPosition(0);
		item.setUserCount(0);
		item.setSortOrder(0);
		item.setPostCount(0);
		item.setLastUpdatedAt(new Long(0L));
		item.setStatusText("");
		item.setJoined(false);
		item.reloadSettings();
		return item;
	}

    public void saveCoinTransactions(ApiCoinTransactionsResponse coinTransactionsResponse, String listKey, boolean clear) {
		// Queued as a CoinTransactionsTask, which carries the list key and clear flag.
		runOnDbThread(new CoinTransactionsTask(this, listKey, clear, coinTransactionsResponse));
    }



	// country API
	public void saveCountries(ArrayList<ApiCountry> countries) {
		// A null list is ignored; otherwise the insert is queued as a CountryInsertTask.
		if (countries != null) {
			runOnDbThread(new CountryInsertTask(this, countries));
		}
	}

	public ArrayList<Country> getAllCountries() {
		ArrayList<Country> result = new ArrayList<>();
		// Copies the loaded countries into a new ArrayList.
		List<Country> countries = daoSession.getCountryDao().loadAll();
		for (Country country : countries) {
			result.add(country);
		}
		return result;
	}


	public void resetLastRequestTime() {
		lastUpdateTime = Clock.now();
	}

	public boolean checkRequestInterval() {
		boolean result = false;
		// Returns true only when more than 2000 ms have passed since the last check. The time is
		// reset either way, so calls made every second keep returning false.
		if (Clock.elapsedSince(lastUpdateTime) > 2000L) {
			result = true;
			lastUpdateTime = Clock.now();
		} else {
			lastUpdateTime = Clock.now();
		}
		return result;
	}

	public void addNotification(String costTxt) {
		// Appends a row with the text as its label.
		PostTag notification = new PostTag();
		notification.setLabel(costTxt);
		daoSession.getNotificationDao().insert(notification);
	}

	public void clearNotifications() {
		daoSession.getNotificationDao().deleteAll();
	}

	public void updateNotification(int id, String message) {
		// id is a zero-based position in id order, not a row id, so 0 updates the oldest
		// notification. A position past the end finds nothing, and nothing changes.
		PostTag notification = daoSession.getNotificationDao().queryBuilder()
                .orderAsc( new Property[]{NotificationDao.Properties.id} )
                .limit( 1 )
                .offset( id )
                .unique();
		if (notification != null) {
			notification.setLabel(message);
			daoSession.getNotificationDao().update(notification);
		}
	}

	public String getNotificationText(int position) {
		// Same positional lookup as updateNotification. Returns null past the end.
		PostTag notification = daoSession.getNotificationDao().queryBuilder()
                .orderAsc( new Property[]{NotificationDao.Properties.id} )
                .limit( 1 )
                .offset( position )
                .unique();
		return (notification != null) ? notification.getLabel() : null;
	}

	public void toggleGroupFavorite(String groupId) {
		AvailableGroup group = getGroup(groupId);
		if (group != null) {
			// Toggles by time: a positive last-active time is cleared to 0, and otherwise it is
			// set to now.
			if (group.getLastActiveAtValue() > 0L) {
				group.setLastActiveAt(0L);
			} else {
				group.setLastActiveAt( Clock.now());
			}
			daoSession.getGroupItemDao().update(group);
		}
	}

	public void updateGroupTimestamp(String groupName) {
		// Queued as a GroupStatusResetTask.
		runOnDbThread(new GroupStatusResetTask(this, groupName));
	}

	public String getRecentlyVisitedKey() {
		// With no signed-in user, the key is "recently_visited_guest".
		String userKey = AppCore.getInstance().getSessionManager().getUserIdOrNull();
		return RECENTLY_VISITED_PREFIX + ((userKey != null) ? userKey : "guest");
	}


	// Karma

	public int getLocalStatusValue(String type, String name) {
		// Reads the karma value from the list state, and 0 when there is no state.
		int result = 0;
		UserProfile readStatus = getReadStatus(type, name);
		if (readStatus != null) {
			result = readStatus.getKarmaValue();
		}
		return result;
	}

	public void clearReadStatus( String type, String name ) {
		UserProfile readStatus = getReadStatus(type, name);
		// Only positive karma is reset to 0 and saved. Zero or negative values are left alone.
		if ((readStatus != null) && (readStatus.getKarmaValue() > 0)) {
			readStatus.setKarma(0);
			saveReadStatus(readStatus);
		}
	}

	public void addLocalStatus( String group, String postId ) {
		// Saves with status 1, an empty url and now as the timestamp.
		saveLocalStatus(group, 1, postId, "", Clock.now());
	}

	/**
	 * Returns the row id, or 0 when group or postId is null or on any error. An existing row for
	 * the group, status and post is reused; otherwise a new one is made with the status as its
	 * count. The url, the given timestamp and an update time of now are then set.
	 */
	public long saveLocalStatus( String group, int status, String postId, String url, long timeStamp ) {
		long recordId = 0;
		try {
			if ((group == null) || (postId == null)) {
				return recordId;
			}
			// The lookup uses the status as its count filter, so a row saved under another status
			// is not found and a second row is made.
			HashMap<String, GroupSection> statusMap = queryLocalStatuses(group, status, StringUtil.singletonList(postId));
			GroupSection record = null;
			boolean isNew = false;
			if (statusMap.containsKey(postId)) {
				record = statusMap.get(postId);
			}

			if (record == null) {
				record = new GroupSection();
				record.setName(group);
				record.setCount(status);
				record.setUrl(postId);
				isNew = true;
			}
			record.setThumbUrl(url);
			record.setCreatedAt(timeStamp);
			record.setUpdatedAt(Clock.now());
			if (isNew) {
				recordId = daoSession.getLocalStatusDao().insert(record);
			} else {
				daoSession.getLocalStatusDao().update(record);
				recordId = record.getId();
			}
		} catch (Exception e) {

		}
		return recordId;
	}


	public HashMap<String, GroupSection> getLocalStatuses( String userId, List<String> postIds ) {
		// Looks up with status 1, the value addLocalStatus writes.
		return queryLocalStatuses(userId, 1, postIds);
	}

	public HashMap<String, GroupSection> queryLocalStatuses( String userId, int count, List<String> objectIds ) {
		// Delegates to the local status repository's getLocalStatusMap.
		return localStatusManager.getLocalStatusMap(userId, count, objectIds);
	}

	public void deleteLocalStatus( String type, String key ) {
		// Deletes rows matching both the user id and the object id.
		daoSession.getLocalStatusDao().queryBuilder()
				.where(LocalStatusDao.Properties.userId.eq((Object) type), new WhereCondition[0])
				.where(LocalStatusDao.Properties.objectId.eq((Object) key), new WhereCondition[0])
				.buildDelete().executeDeleteWithoutDetachingEntities();

	}

	public void deleteOtherLocalStatus( String typeName, String type ) {
		// Runs only when type is set and differs from typeName. It deletes every row whose user id
		// is neither type nor "guest", so the current user's rows and the guest rows are kept.
		if (!TextUtils.isEmpty(type) && !TextUtils.equals(typeName, type)) {
			daoSession.getLocalStatusDao().queryBuilder()
					.where(LocalStatusDao.Properties.userId.notEq(type), new WhereCondition[0])
					.where(LocalStatusDao.Properties.userId.notEq("guest"), new WhereCondition[0])
					.buildDelete().executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * Keyed by the text field, which saveTransaction fills with the API id.
	 */
	public HashMap<String, Tran> getTransactionsByIds( ArrayList<String> tranIds ) {
		List<Tran> transactions = daoSession.getTranDao().queryBuilder()
                .where( TranDao.Properties.tranId.in( tranIds ), new WhereCondition[0] )
                .build()
                .list();
		HashMap<String, Tran> result = new HashMap<String, Tran>();
		for (Tran tran : transactions) {
			result.put( tran.getText(), tran );
		}
		return result;
	}




	/**
	 * The string concatenation turns a null id into "null" for the match instead of throwing.
	 */
	public TranListEntry findTransactionListItem(String uid, String msgId) {
		TranListEntry result = null;
		List<TranListEntry> history = daoSession.getTranListItemDao().queryBuilder()
				.where( TranListItemDao.Properties.ListKey.eq( (Object) ("" + uid) ), new WhereCondition[0] )
				.where( TranListItemDao.Properties.TranId.eq( (Object) ("" + msgId) ), new WhereCondition[0] )
				.build()
				.list();
		result = (history.size() > 0) ? history.get(0) : result;
		return result;
	}

	public List<TranListEntry> getTransactionListItems(String uid, int offset, int limit) {
		// Ordered by id, for paging with offset and limit.
		List<TranListEntry> history = daoSession.getTranListItemDao().queryBuilder()
                .where( TranListItemDao.Properties.ListKey.eq( (Object) ("" + uid) ), new WhereCondition[0] )
				.orderAsc(new Property[]{TranListItemDao.Properties.Id})
				.offset(offset)
                .limit( limit )
                .build()
				.list();
		return history;
	}

	/**
	 * Inserts a read list row with an empty body on demand when create is set. Otherwise it
	 * returns null when absent.
	 */
	public Message2 getTransactionList(String uid, boolean create) {
		Message2 result = null;

		List<Message2> idList = daoSession.getTranListDao().queryBuilder()
                .where( TranListDao.Properties.ListKey.eq( (Object) ("" + uid) ), new WhereCondition[0] )
                .build()
                .list();
		result = (idList.size() > 0) ? idList.get(0) : null;
		if ((result == null) && create) {
			result = new Message2();
			result.setSubject(uid);
			result.setRead(true);
			result.setBody("");
			daoSession.getTranListDao().insert(result);
		}
		return result;
	}

	public Tran findTransaction( String msgId ) {
		Tran result = null;
		// Same "null" concatenation as findTransactionListItem. The first matching row wins.
		List<Tran> trans = daoSession.getTranDao().queryBuilder()
                .where( TranDao.Properties.tranId.eq( (Object) ("" + msgId) ), new WhereCondition[0] )
                .build()
                .list();
		result = (trans.size() > 0) ? trans.get(0) : null;
		return result;
	}

	/**
	 * Uses the given entity, otherwise looks one up by the API id, otherwise creates one keyed by
	 * that id. The amounts are copied under the entity's setter names.
	 */
	public Tran saveTransaction( ApiTransaction apiTransaction, Tran tran, UserProfile2 sender, PostItem2 post ) {
		boolean isNew = false;
		if (tran == null) {
			tran = findTransaction(apiTransaction.id);
		}
		if (tran == null) {
			isNew = true;
			tran = new Tran();
			tran.setText(apiTransaction.id);
		}

		tran.setScore(Float.valueOf(apiTransaction.received_amount));
		tran.setWeight(Float.valueOf(apiTransaction.sent_amount));
		tran.setType(apiTransaction.type);
		tran.setStatus(apiTransaction.status);
		tran.setToken(apiTransaction.message);
		tran.setTargetId(Long.valueOf(apiTransaction.created_at));
		// The comment id, sender and post are set only when present, so a later save without them
		// keeps the earlier links.
		if (apiTransaction.comment != null) {
			tran.setExtra(apiTransaction.comment.comment_id);
		}
		// The local save time goes into setAuthorId.
		tran.setAuthorId(Clock.now());
		if (sender != null) {
			tran.setProfile(sender);
		}
		if (post != null) {
			tran.setBadge(post);
		}
		if (isNew) {
			daoSession.getTranDao().insert(tran);
		} else {
			daoSession.getTranDao().update(tran);
		}
		return tran;
	}

	private void clearTransactions(String listKey) {
		// Queued as a TranDeleteTask on the session.
		runOnDbThread(new TranDeleteTask(this, listKey));
	}

	/**
	 * Existing transactions, senders and posts are loaded in three batch lookups. Unique senders
	 * are merged into profiles. Then each transaction's post is filled and saved, the transaction
	 * upserted and its list entry written. The clear is queued through runOnDbThread, while the
	 * writes below run directly in this call.
	 */
	void saveTransactions(String listKey, ArrayList<ApiTransaction> transactions, boolean clear) {
		Clock.now();
		if (clear) clearTransactions(listKey);

		HashMap<String, Tran> tranDict;
		HashMap<String, UserProfile2> senderDict;
		HashMap<String, PostItem2> postDict;

		ArrayList<String> txSenderIds = new ArrayList<>();
		ArrayList<String> txIds = new ArrayList<>();
		ArrayList<String> postIds = new ArrayList<>();
		for (ApiTransaction tran : transactions) {
			txIds.add(tran.id);
			if (tran.sender != null) {
				txSenderIds.add(tran.sender.id);
			}
			if (tran.post != null) {
				postIds.add(tran.post.id);
			}
		}
		tranDict = getTransactionsByIds(txIds);
		senderDict = getPostManager().getUsersByUsernames(txSenderIds);
		postDict = this.getPostsByIds(postIds);

		// The ArrayMap keeps the first profile seen for each sender id, and later ones are
		// skipped.
		ArrayMap<String, ApiUserProfileResponse.UserProfileInfo> senderProfile = new ArrayMap<>();
		for (ApiTransaction tran : transactions) {
			if ((tran.sender != null) && !senderProfile.containsKey(tran.sender.id)) {
				senderProfile.put(tran.sender.id, tran.sender);
			}
		}
		for (String key : senderProfile.keySet()) {
			// The merged profile replaces the one looked up in senderDict, so the write loop uses
			// it.
			UserProfile2 sender = getPostManager().mergeUserProfile( senderProfile.get( key ), false, senderDict.get( key ));
			senderDict.put(key, sender);
		}


		// write transactions
		for (ApiTransaction tx : transactions) {
			Clock.now();
			PostItem2 post = null;
			UserProfile2 sender = (tx.sender != null) ? senderDict.get(tx.sender.id) : null;
			if (tx.post != null) {
				PostItem2 byPost = postDict.get(tx.post.id);
				// refresh is false, so existing comment counts are kept.
				post = fillPostFromApiPost(tx.post, byPost, false);
				if (post != null) {
					if (byPost == null) {
						daoSession.getPostDao().insert(post);
						// A newly inserted post is added to postDict, so a later transaction for
						// the same post updates it instead of inserting it again.
						postDict.put(tx.post.id, post);
					} else {
						daoSession.getPostDao().update(post);
					}
				}
			}

			Tran item = saveTransaction(tx, tranDict.get(tx.id), sender, post);
			if (item != null) {
				// Looks for the list entry by the list key and the transaction's API id.
				TranListEntry listItem = findTransactionListItem(listKey, item.getText());
				boolean isNew = false;
				if (listItem == null) {
					isNew = true;
					listItem = new TranListEntry();
					// A new entry stores the transaction's row id, the API id in the sort key and
					// the list key in the title.
					listItem.setTranId(item.getId());
					listItem.setSortKey(item.getText());
					listItem.setTitle(listKey);
				}
				if (isNew) {
					daoSession.getTranListItemDao().insert(listItem);
				} else {
					// An existing entry is written back with no fields changed.
					daoSession.getTranListItemDao().update(listItem);
				}
			}
		}

	}
}
