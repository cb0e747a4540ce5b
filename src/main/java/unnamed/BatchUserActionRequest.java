/*
 * Reads parallel user_ids and list_keys lists from the Intent and adds one entry per user, pairing
 * each user id with the list key at the same position and the inherited perPage, sort and filter.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public class BatchUserActionRequest extends UserPostListTask2 {
	
	private ArrayList<String> userIds;
	private ArrayList<String> listKeys;

	public BatchUserActionRequest(Intent intent) {
		super(intent);
		userIds = intent.getStringArrayListExtra("user_ids");
		listKeys = intent.getStringArrayListExtra("list_keys");
	}
	
	@Override
	void addDefaultEntry() {
		if (userIds == null || listKeys == null) {
			return;
		}
		// listKeys is read at each userIds position, so it needs at least as many items as
		// userIds.
		for (int i = 0; i < userIds.size(); i++) {
			this.addEntry(userIds.get(i), listKeys.get(i), perPage, sort, filter);
		}
	}
	
}
