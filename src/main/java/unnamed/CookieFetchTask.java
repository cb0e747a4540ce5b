/*
 * Background warm-up started by SplashPresenter while the app is not ready: it builds share target
 * items, attaches each one, and then marks AppController ready.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

class CookieFetchTask extends AsyncTask<Void, Void, Void> {
    final SplashPresenter owner;

    CookieFetchTask(SplashPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The application context is used because this runs off the main thread and can outlive
        // the splash activity.
        Context context = owner.activity.getApplicationContext();

        // Loads the share targets' labels and icons into the builders' shared cache.
        ShareItemsBuilder request = new ShareItemsBuilder();
        request.setUrl("http://getcookie.com/");
        List<ActionItem> targets = request.build(context);

        for (ActionItem one : targets) {
            one.onAttach(context);
        }

        // Set only after every item is attached; fetchCookies checks this flag, so an exception
        // earlier leaves it false and the task runs again on the next splash.
        AppController.getInstance().setReady(true);

        return null;
    }
}
