package unnamed;

import android.os.AsyncTask;
import android.support.v7.app.ActionBar;

import com.lordelio.android.chat.component.group.category.group.MultiCategorizedGroupListActivity;

/**
 * Reads the shown category's name from the database off the main thread and puts it in the
 * activity's action bar. An unknown category leaves the title as it is.
 */
public class UpdateTitleTask extends AsyncTask<Void, Void, String> {
    private final MultiCategorizedGroupListActivity activity;

    public UpdateTitleTask(MultiCategorizedGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        GroupCategory category = AppController.getInstance().getDbManager().findCategory(activity.mCategoryId);
        return category == null ? null : category.getDescription();
    }

    @Override
    protected void onPostExecute(String name) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (name != null && !activity.isFinishing() && actionBar != null) {
            actionBar.setTitle(name);
        }
    }
}
