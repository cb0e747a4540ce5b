package unnamed;

import android.content.Intent;

/**
 * Behaves like PostListFilterTask2 except for the URL: the feed of the account's groups.
 */
public class AccountAuthTask extends PostListFilterTask2 {
	
	public AccountAuthTask(Intent intent) {
		super(intent);
	}
	
	@Override
	protected String getApiUrl() {
		return getHelper().getFeedPostsUrl();
	}
}
