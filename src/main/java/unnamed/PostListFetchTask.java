/*
 * Rebuilds the copy of a group's post list kept under the type given by
 * PostListStateRepository.oldKey, using rows of the live list type. It picks up to five rows in
 * this order: rows flagged createdPost, then non-created rows with ids above the row found at
 * timestamp, then older non-created rows below it. It then deletes the old-key rows and inserts
 * copies of the picked rows under the old key. With useCache set, it stops early when the
 * remembered row still exists.
 */
package unnamed;

import com.lordelio.android.group.core.model.PostListItemDao;

import java.util.Collections;
import java.util.List;

class PostListFetchTask implements Runnable {

	final CoreDataController owner;
	final long timestamp;
	final boolean useCache;
	final String groupId;
	final String listType;

	PostListFetchTask(CoreDataController owner, boolean useCache, long timestamp, String groupId, String listType) {
		this.owner = owner;
		this.useCache = useCache;
		this.timestamp = timestamp;
		this.groupId = groupId;
		this.listType = listType;
	}

	@Override
	public void run() {

		// Set only when useCache finds no row for the remembered id. The first copy inserted then
		// stores its post id as the new remembered value, and the flag is cleared.
		boolean pinLastFetchId = false;
		if (useCache) {
			long id = AppCore.getInstance().getApiClient().getListLastViewDbId(groupId, PostListStateRepository.oldKey(listType));
			PostListItem oldItem = owner.findPostRecord(groupId, PostListStateRepository.oldKey(listType), id);
			if (oldItem != null) {
				return;
			} else {
				pinLastFetchId = true;
			}
		}

		// fetch top 5
		List<PostListItem> createdPostList = owner.daoSession.getPostListItemDao().queryBuilder().
				where(PostListItemDao.Properties.listKey.eq(groupId)).
				where(PostListItemDao.Properties.listType.eq(listType)).
				where(PostListItemDao.Properties.createdPost.eq(true)).
				orderDesc(PostListItemDao.Properties.id).limit(5).list();

		// Slots left out of five after the createdPost rows. With 2 found, count is 3; with 5
		// found, count is 0 and both later queries are skipped.
		int count = createdPostList == null ? 5 : 5 - createdPostList.size();
		List<PostListItem> newerPostRecord = null;
		// Stays 0 when no row matches timestamp. The newer query then takes ids above 0, and the
		// older query takes ids below 0.
		long baseId = 0L;
		if (count > 0) {
			PostListItem postListItem = owner.findPostRecord(groupId, listType, timestamp);

			if (postListItem != null) {
				baseId = postListItem.getId();
			}
			newerPostRecord = owner.daoSession.getPostListItemDao().queryBuilder().
					where(PostListItemDao.Properties.listKey.eq(groupId)).
					where(PostListItemDao.Properties.listType.eq(listType)).
					where(PostListItemDao.Properties.createdPost.eq(false)).
					where(PostListItemDao.Properties.id.gt(baseId)).limit(count).list();

			if (newerPostRecord != null) {
				// What is left goes to the older rows: with 3 slots and 1 newer row found, 2
				// remain.
				count = count - newerPostRecord.size();
			}
		}

		List<PostListItem> lastPostRecord = null;
		if (count > 0) {
			lastPostRecord = owner.daoSession.getPostListItemDao().queryBuilder().
					where(PostListItemDao.Properties.listKey.eq(groupId)).
					where(PostListItemDao.Properties.listType.eq(listType)).
					where(PostListItemDao.Properties.createdPost.eq(false)).
					where(PostListItemDao.Properties.id.lt(baseId)).
					orderDesc(PostListItemDao.Properties.id).limit(count).list();
		}

		// The old-key rows are deleted first so earlier copies do not sit beside the new ones.
		// This happens whenever a list is non-null, even if every list is empty.
		if (createdPostList!= null || lastPostRecord != null || newerPostRecord != null) {
			String type = PostListStateRepository.oldKey(listType);
			// delete the old records of this group and type before copying
			owner.daoSession.getPostListItemDao().queryBuilder().where(
					PostListItemDao.Properties.listKey.eq(groupId)).
					where(PostListItemDao.Properties.listType.eq(type)).
					buildDelete().executeDeleteWithoutDetachingEntities();

			if (createdPostList != null && createdPostList.size() > 0) {
				// Created and older rows come back highest id first, so reversing inserts them in
				// ascending id order. Newer rows keep the order their query returned.
				Collections.reverse(createdPostList);
				for (PostListItem postListItem : createdPostList) {
					postListItem =  owner.copyPostRecord(postListItem);
					postListItem.setSlug(type);
					// Only copies of createdPost rows have favorite cleared; copies of the other
					// rows keep theirs.
					postListItem.setFavorite(false);
					owner.daoSession.getPostListItemDao().insert(postListItem);
					if (pinLastFetchId) {
						AppCore.getInstance().getApiClient().setListLastViewDbId(groupId, PostListStateRepository.oldKey(listType), postListItem.getPostId());
						pinLastFetchId = false;
					}
				}
			}

			if (lastPostRecord != null && lastPostRecord.size() > 0) {
				Collections.reverse(lastPostRecord);
				for (PostListItem postListItem : lastPostRecord) {
					postListItem =  owner.copyPostRecord(postListItem);
					postListItem.setSlug(type);
					owner.daoSession.getPostListItemDao().insert(postListItem);
					if (pinLastFetchId) {
						AppCore.getInstance().getApiClient().setListLastViewDbId(groupId, PostListStateRepository.oldKey(listType), postListItem.getPostId());
						pinLastFetchId = false;
					}
				}
			}

			if (newerPostRecord != null && newerPostRecord.size() > 0) {
				for (PostListItem postListItem : newerPostRecord) {
					postListItem = owner.copyPostRecord(postListItem);
					postListItem.setSlug(type);
					owner.daoSession.getPostListItemDao().insert(postListItem);
					if (pinLastFetchId) {
						AppCore.getInstance().getApiClient().setListLastViewDbId(groupId, PostListStateRepository.oldKey(listType), postListItem.getPostId());
						pinLastFetchId = false;
					}
				}
			}
		}
	}
}
