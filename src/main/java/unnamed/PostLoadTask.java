/*
 * Looks up a group by name off the main thread and turns it into a post item. When the repository
 * has the group, PostItem.getOrCreate wraps it. Otherwise the API controller is asked to fetch the
 * group, and the result is null. onPostExecute runs on the main thread and passes the result,
 * which may be null, to the listener.
 */
package unnamed;

import android.os.AsyncTask;

public class PostLoadTask extends AsyncTask {

    private CoreDataController repository;
    private GroupApiTaskController apiTasks;
    private ResultListener listener;

    @Override
    protected Object doInBackground(Object[] params) {

        return loadPost((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((PostItem) result);
    }

    public PostLoadTask(CoreDataController repository, GroupApiTaskController apiTasks, ResultListener listener) {
        this.repository = repository;
        this.apiTasks = apiTasks;
        this.listener = listener;
    }

    protected PostItem loadPost(String... names)
    {
        PostItem item = null;
        // Null or empty params give null with no lookup or fetch, and only the first name is used.
        if (names != null && names.length != 0){
            String name = names[0];
            AvailableGroup group = repository.getGroup(name);
            if (group == null)
                apiTasks.fetchGroupByName(name, "");
            else
                item = PostItem.getOrCreate(group);
        }
        return  item;
    }


    protected void deliverResult(PostItem item) {
        super.onPostExecute(item);
        // Runs from onPostExecute, so the listener is called on the main thread.
        listener.onPostLoaded(item);
    }

    public static interface ResultListener {

        void onPostLoaded(PostItem item);
    }

}
