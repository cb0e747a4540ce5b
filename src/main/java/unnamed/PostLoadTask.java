package unnamed;

import android.os.AsyncTask;

/**
 * Looks up a group by name in the background and hands the result to the listener as a post item.
 */
public class PostLoadTask extends AsyncTask {

    private CoreDataController repository;
    private GroupApiTaskController analytics;
    private ResultListener listener;

    @Override
    protected Object doInBackground(Object[] aobj) {

        return loadPost((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((PostItem) obj);
    }

    public PostLoadTask(CoreDataController coredatacontroller, GroupApiTaskController groupapitaskcontroller, ResultListener resultlistener) {
        repository = coredatacontroller;
        analytics = groupapitaskcontroller;
        listener = resultlistener;
    }

    /**
     * Uses the first name only, and null or empty input gives null. An unknown group starts a
     * fetch by name and also yields null, so listeners must accept null.
     */
    protected PostItem loadPost(String... s)
    {
        PostItem item = null;
        if (s != null && s.length != 0){
            String s2 = s[0];
            AvailableGroup group = repository.getGroup(s2);
            if (group == null)
                analytics.fetchGroupByName(s2, "");
            else
                item = PostItem.getOrCreate(group);
        }
        return  item;
    }


    /**
     * Called from onPostExecute, so the listener runs on the main thread.
     */
    protected void deliverResult(PostItem postitem) {
        super.onPostExecute(postitem);
        listener.onPostLoaded(postitem);
    }

    public static interface ResultListener {

        void onPostLoaded(PostItem postitem);
    }

}
