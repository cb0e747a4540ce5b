/*
 * Base for the post list loaders; it stores the task controller and page size in package-private
 * fields that subclasses read directly.
 */
package unnamed;

public abstract class PostListLoader implements PostListLoader2.Loader
{
    int pageSize;
    GroupApiTaskController dataSource;

    public PostListLoader(GroupApiTaskController taskController, int pageSize)
    {
        this.dataSource = taskController;
        this.pageSize = pageSize;
    }
}
