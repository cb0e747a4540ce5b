/*
 * Loader whose refresh and load-more handlers do nothing, so it sends no request; it only stores
 * the controller and page size.
 */
package unnamed;

import android.os.Bundle;

public class EmptyFeedLoader extends PostListLoader
{
    public EmptyFeedLoader(GroupApiTaskController taskController, int pageSize)
    {
        super(taskController, pageSize);
    }

    @Override
    public void onRefreshRequested(Bundle bundle)
    {
    }

    @Override
    public void onLoadMoreRequested(Bundle bundle)
    {
    }
}
