/*
 * Runnable that handles each PostItem2 given. It nulls the post's latitude and longitude, clears
 * the published and updated times, writes the edited post back as JSON and updates the row.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;

import java.util.List;

class ClearPostLocationTask implements Runnable {

	final CoreDataController owner;
	final List items;

	ClearPostLocationTask(CoreDataController owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {

		// Items is a raw List, so an element that is not a PostItem2 throws ClassCastException
		// here.
		for (PostItem2 item : (List<PostItem2>) items) {
			ApiPost post = item.getPost();
			post.latitude = null;
			post.longitude = null;
			item.setPublishedAt(null);
			item.setUpdatedAt(null);
			item.setRawAndResetPost(JsonUtils.toJson(post));
			owner.daoSession.getPostDao().update(item);
		}
	}
}
