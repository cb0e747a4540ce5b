/*
 * Runs the filtered post-list task with an empty filter against the general posts URL.
 */
package unnamed;

import android.content.Intent;

public class DefaultScopedTask extends PostListFilterTask2 {
    public DefaultScopedTask(Intent intent) {
        super(intent);
        this.filter = "";
    }

    @Override
    protected String getApiUrl() {
        return getHelper().getPostsUrl();
    }
}
