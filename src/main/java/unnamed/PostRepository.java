/*
 * Reads, writes and clears stored posts and post-list items through greenDAO DAOs, and exposes
 * list reads as RxJava observables. observePostListItems defers queryPostListItems through
 * FetchPostsCallable. For each emitted list, PostsResultConsumer calls updateHasMore, which moves
 * the query's db offset and records in the list state whether another page exists. List queries
 * fetch one row past the limit, so this check needs no separate count. Post status responses are
 * applied on a worker thread by PostStatusUpdater, which calls queryPostsById and then
 * savePostStatus for each stat.
 */
package unnamed;

import android.util.Log;

import com.lordelio.android.group.core.model.PostDao;
import com.lordelio.android.group.core.model.PostListItemDao;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.WhereCondition;
import rx.Observable;

public class PostRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getPostDao();
    }

    public PostRepository(CoreDataController owner) {
        super(owner);
    }

    protected PostDao getPostDao() {
        return getDatabaseHelper().getPostDao();
    }

    /**
     * Builds a raw clause for queryDeep, in which T is the list-item table and T0 the joined post
     * table. Rows are paged by item id greater than the db offset and ordered by id, so the offset
     * must be the id of the last row already loaded.
     */
    public List<PostListItem> queryPostListItems(final PostListQuery query) {

        final String listKey = query.listKey;
        final String listType = query.listType;
        final long dbOffset = query.getDbOffset();
        // With limit 20 the query asks for 21 rows. A limit of -1 gives 0, which skips the LIMIT
        // clause below and loads every matching row.
        final int limit = query.limit + 1; // Query limit + 1 in order to determine withNext on our own
        final int type = query.type;
        final boolean unreadOnly = query.unreadOnly;

        Clock.now();

        StringBuilder qs = new StringBuilder();

        ArrayList<String> selArgs = new ArrayList<>();
        String rs = "0";
        // The createdPost column must equal "1" when unreadOnly is set and "0" otherwise, so with
        // unreadOnly false, rows with createdPost true are left out rather than included.
        if (unreadOnly) {
            rs = "1";
        }

        qs.append(" WHERE " + "T." + PostListItemDao.Properties.listKey.columnName + " = ? ");
        qs.append(" AND " + "T." + PostListItemDao.Properties.id.columnName + " > ? ");
        if (type != -2) { // -2 means any type
            qs.append(" AND " + "T0." + PostDao.Properties.localScore.columnName + " = ? ");
            // Arguments are added in the order of their placeholders: list key, offset, then type,
            // list type and the createdPost flag. Reordering the clauses without the arguments
            // would bind the wrong values.
            selArgs.add(listKey);
            selArgs.add(Long.toString(dbOffset));
            selArgs.add(Integer.toString(type));
        } else {
            selArgs.add(listKey);
            selArgs.add(Long.toString(dbOffset));
        }

        if (listType != null) {
            qs.append(" AND " + "T." + PostListItemDao.Properties.listType.columnName + " = ?");
            selArgs.add(listType);
        }

        qs.append(" AND " + "T." + PostListItemDao.Properties.createdPost.columnName + " = ?");
        selArgs.add(rs);

        String[] args = selArgs.toArray(new String[selArgs.size()]);

        qs.append(" ORDER BY " + "T." + PostListItemDao.Properties.id.columnName);
        if (limit > 0) {
            qs.append(" LIMIT " + limit);
        }

        String s = qs.toString();
        List<PostListItem> items = getDatabaseHelper().getPostListItemDao().queryDeep(s, args);

        ArrayList<String> postIds = new ArrayList<>();
        ArrayList<Long> itemIds = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            postIds.add(items.get(i).getBody());
            itemIds.add(items.get(i).getId());
        }

        return items;
    }

    /**
     * The result is keyed by each item's getBody value; if two items share a value, the later one
     * replaces the earlier.
     */
    public HashMap<String, PostListItem> queryPostListItemsById(String listKey, String listType, ArrayList<String> ids) {
        HashMap<String, PostListItem> map = new HashMap<>();

        List<PostListItem> items;
        // A null listType matches rows of any list type.
        if (listType == null) {
            items = getDatabaseHelper().getPostListItemDao().queryBuilder()
                    .where(PostListItemDao.Properties.listKey.eq(listKey), new WhereCondition[0])
                    .where(PostListItemDao.Properties.postId.in(ids), new WhereCondition[0])
                    .build()
                    .list();
        } else if (listKey.startsWith("user_posts_read_read_at_")) {
            // Read-history lists only return items flagged as read
            items = getDatabaseHelper().getPostListItemDao().queryBuilder()
                    .where(PostListItemDao.Properties.listKey.eq(listKey), new WhereCondition[0])
                    .where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
                    .where(PostListItemDao.Properties.postId.in(ids), new WhereCondition[0])
                    .where(PostListItemDao.Properties.visitedPost.eq(true), new WhereCondition[0])
                    .build()
                    .list();
        } else {
            items = getDatabaseHelper().getPostListItemDao().queryBuilder()
                    .where(PostListItemDao.Properties.listKey.eq(listKey), new WhereCondition[0])
                    .where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
                    .where(PostListItemDao.Properties.postId.in(ids), new WhereCondition[0])
                    .build()
                    .list();
        }

        for (PostListItem i : items) {
            map.put(i.getBody(), i);
        }
        return map;
    }

    public void deletePostListItems(String listKey, String listType, int type) {
        Clock.now();
        // Reuses queryPostListItems with offset 0 and limit -1, so every matching row is
        // collected, then deletes them by id in one transaction. Because unreadOnly is false, only
        // rows with createdPost false are matched; type -2 matches any type.
        PostListQuery q = PostListQuery.create();
        q.listKey = listKey;
        q.listType = listType;
        q.setDbOffset(0);
        q.limit = -1;
        q.type = type;
        q.unreadOnly = false;
        List<PostListItem> items = queryPostListItems(q);

        ArrayList<Long> ids = new ArrayList<>();
        for (PostListItem i : items) {
            ids.add(i.getId());
        }
        getDatabaseHelper().getPostListItemDao().deleteByKeyInTx(ids);
    }

    public PostItem2 findPostById(String postId) {
        List<PostItem2> posts = getDatabaseHelper().getPostDao()
                .queryBuilder()
                .where(PostDao.Properties.postId.eq(postId), new WhereCondition[0])
                .list();

        // Returns the first matching post, or null when none matches.
        return posts != null && posts.size() > 0 ? posts.get(0) : null;
    }

    public void updatePostVisibility(String postId, boolean isPrivate) {
        // Removes this post's items from every list, whatever their list key or type, before its
        // status is changed.
        getDatabaseHelper().getPostListItemDao().queryBuilder()
                .where(PostListItemDao.Properties.postId.eq(postId), new WhereCondition[0])
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        PostItem2 post = findPostById(postId);
        if (post != null) {
            // A post already hidden stays hidden even when isPrivate is false; otherwise it
            // becomes hidden if private, or draft.
            post.setUpVotes((isPrivate || post.getUpVotes() == CoreDataController.STATUS_HIDDEN) ? CoreDataController.STATUS_HIDDEN : CoreDataController.STATUS_DRAFT);
            getDatabaseHelper().getPostDao().update(post);
        }
    }

    public void clearPostListItems(String listKey, String listType, boolean discardCreatedState) {
        // When true, only rows with createdPost false are deleted and created rows are kept; when
        // false, the whole list is emptied.
        if (discardCreatedState) {
            getDatabaseHelper().getPostListItemDao().queryBuilder()
                    .where(PostListItemDao.Properties.listKey.eq(listKey), new WhereCondition[0])
                    .where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
                    .where(PostListItemDao.Properties.createdPost.eq(false), new WhereCondition[0])
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } else {
            getDatabaseHelper().getPostListItemDao().queryBuilder()
                    .where(PostListItemDao.Properties.listKey.eq(listKey), new WhereCondition[0])
                    .where(PostListItemDao.Properties.listType.eq(listType), new WhereCondition[0])
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public void clearFeed(String listKey, String listType) {
        // Empties the "_old" list type for this key, resets the list's API timestamp to 0 and sets
        // the state's karma to 0.
        clearPostListItems(listKey, PostListStateRepository.oldKey(listType), false);
        AppCore.getInstance().getApiClient().setListTimestamp(listKey, listType, 0L);
        UserProfile state = getOwner().getReadStatusManager().getOrCreateState(listKey, listType); // Creates the state if it is missing in the DB
        state.setKarma(0);
        getOwner().getReadStatusManager().updatePostListState(state);
    }

    public void preWarmPostObjects(List<PostListItem> items) {

        ArrayList<String> ids = new ArrayList<>();

        {
            // Prewarm alternative post obj
            long start = Clock.now();
            for (PostListItem i : items) {
                // Ids are collected for every item, even one without a post, so the second pass
                // looks up local statuses for all items.
                ids.add(i.getBody());
                PostItem2 p = i.getPost();
                if (p == null) continue;

                // Access the objects to load nodes from db
                p.getPost();
                p.getPostStats();
            }
            if (isRemoteEnabled()) {
                Log.d("PostRepository", "preWarmPostObjectInPostListItems()  size=" + items.size() + ", time=" + Clock.elapsed(start) + ", posts and raw obj");
            }
        }

        {
            long start = Clock.now();
            // Fetches every local status for the current display user in one call, instead of one
            // lookup per item.
            HashMap<String, GroupSection> statusMap = getOwner().getLocalStatusManager()
                    .getLocalStatusMapOfType(AppCore.getDefaultInstance().getSessionManager().getDisplayUserId(), ids);
            for (PostListItem i : items) {
                GroupSection localStatus = statusMap.get(i.getBody());
                // Items with no local status keep their current duration value.
                if (localStatus != null) {
                    i.setDurationMillis(localStatus.getCreatedAt().longValue());
                }
            }

            if (isRemoteEnabled()) {
                Log.d("PostRepository", "preWarmPostObjectInPostListItems() size=" + items.size() + ", time=" + Clock.elapsed(start) + ", local status");
            }
        }
    }

    public void updatePostStatuses(ApiPostStatusResponse response) {
        // Only a non-null, successful response with data is queued; the saving runs later on a
        // worker, not on the calling thread.
        if (response != null && response.data != null && response.isSuccess()) {
            Clock.now();
            runOnWorker(new PostStatusUpdater(this, response));
        }
    }

    public HashMap<String, PostItem2> queryPostsById(ArrayList<String> ids) {
        List<PostItem2> posts = getDatabaseHelper().getPostDao().queryBuilder()
                .where(PostDao.Properties.postId.in(ids), new WhereCondition[0])
                .build()
                .list();
        HashMap<String, PostItem2> map = new HashMap<>();
        for (PostItem2 p : posts) {
            map.put(p.getPostId(), p);
        }

        return map;
    }

    public HashMap<Long, PostItem2> queryPostsByKey(ArrayList<Long> ids) {
        List<PostItem2> posts = getDatabaseHelper().getPostDao().queryBuilder()
                .where(PostDao.Properties.id.in(ids), new WhereCondition[0])
                .build()
                .list();
        HashMap<Long, PostItem2> map = new HashMap<>();
        for (PostItem2 p : posts) {
            map.put(p.getId(), p);
        }

        return map;
    }


    /**
     * A null post means it is not stored yet, so one is created from initPost with the full stats
     * JSON and inserted. Otherwise the downVotes field serves as the time of the last stats write,
     * in the same units as now (PostStatusUpdater passes Clock.now() divided by 1000).
     */
    public void savePostStatus(ApiPostStatusResponse.ApiPostStatData stat, int now, boolean isNew, PostItem2 post) {
        if (post == null) {
            post = initPost(stat.id, now, null);
            String json = JsonUtils.toJson(stat);
            post.setCategoryAndResetStats(json);
            getDatabaseHelper().getPostDao().insert(post);
        } else {
            int diff;
            if (post.getDownVotes() == null) {
                diff = -1;
            } else {
                // For example, a last write at 1000 and now 1150 gives diff 150, so the JSON is
                // rewritten; now 1100 gives 100, so only selected fields are patched.
                diff = now - post.getDownVotes().intValue();
            }
            // Rewrite the stats JSON if forced, missing or older than 2 minutes
            boolean updateStatsJSON = isNew || (post.getDownVotes() == null || diff > 120) ? true : false;
            // The write time is moved to now on both branches.
            post.setDownVotes(now);
            if (updateStatsJSON) {
                String json = JsonUtils.toJson(stat);
                post.setCategoryAndResetStats(json);
            } else {
                post.clearPostStats();
                // The patch copies only the coin, comment and owner fields; if getPostStats
                // returns null, only the new timestamp is saved.
                ApiPostStatusResponse.ApiPostStatData statData = post.getPostStats();
                if (statData != null) {
                    statData.user_required_coin = stat.user_required_coin;
                    statData.user_required_coin_comment_send_coin = stat.user_required_coin_comment_send_coin;
                    statData.coin = stat.coin;
                    statData.comment_coin = stat.comment_coin;
                    statData.total_coin = stat.total_coin;
                    statData.comment = stat.comment;
                    statData.is_owner = stat.is_owner;
                }
            }
            getDatabaseHelper().getPostDao().update(post);
        }
    }

    public PostItem2 initPost(String postId, int now, PostItem2 post) {
        // Reuses the given post when it is non-null, otherwise creates one, and resets its text
        // fields to empty and its status to none.
        if (post == null) post = new PostItem2();
        post.setPostId(postId);
        post.setTitle("");
        post.setAuthor("");
        post.setUpVotes(CoreDataController.STATUS_NONE);
        post.setAuthorId("");
        post.setThumbnailUrl("");
        post.setVotes(now);
        post.setUrl("");
        post.setPublishedAt("");
        post.setUpdatedAt("");
        post.setSummary("");
        post.setCommentUrl("");
        post.setCategoryAndResetStats("");
        // Setting downVotes to now means a savePostStatus call for this post with isNew false
        // patches rather than rewrites the stats until more than 120 units have passed.
        post.setDownVotes(now);
        post.setExtra("");
        post.setSource("");
        post.setCaption("");
        post.setCreatedAtMillis(Clock.now());

        return post;
    }

    Observable<List<PostListItem>> loadPostListItems(final PostListQuery query) {
        // Observable.just takes an already computed list, so the database query runs when this
        // method is called; observePostListItems defers the call so that it runs on subscription.
        return Observable.just(queryPostListItems(query));
    }

    public Observable<List<PostListItem>> observePostListItems(final PostListQuery query) {
        // Each subscription runs the query again, and the doOnNext step then moves the same
        // query's db offset. Subscribing a second time therefore reads the page after the one
        // already loaded.
        return Observable.defer(FetchPostsCallable.createCallable(this, query))
                .doOnNext(PostsResultConsumer.createConsumer(this, query));
    }

    /**
     * Moves the db offset past the last loaded item and records whether more items remain.
     */
    void updateHasMore(PostListQuery query, List<PostListItem> result) {
        // set offset
        if (result.size() > 0) {
            PostListItem item = result.get(result.size() - 1);
            // The offset becomes the id of the last row returned, for example 25 for rows with ids
            // 5 through 25.
            query.setDbOffset(item.getId());
        }

        UserProfile state = getOwner().getReadStatusManager().getOrCreateState(query.listKey, query.listType);
        // query.limit here is the limit before the extra row was added: with limit 20, 21 rows
        // mean another page exists, and 20 or fewer mean none.
        if (result.size() <= query.limit) {
            // No more due to db always query extra item
            state.setOnline(false);
        } else {
            state.setOnline(true);
        }

        getOwner().getReadStatusManager().updatePostListState(state);
    }
}
