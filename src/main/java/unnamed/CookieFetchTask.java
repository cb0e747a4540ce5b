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
        // Runs on the background executor and uses the application context, not the activity.
        Context context = owner.activity.getApplicationContext();

        CookieRequest request = new CookieRequest();
        request.setUrl("http://getcookie.com/").setSocialHelper(AppController.getInstance().getSocialHelper());
        List<ActivityShareTarget> targets = request.fetch(context);

        for (ActivityShareTarget one : targets) {
            one.onAttach(context);
        }

        // Ready is set only after every target is attached; if anything throws first, it stays
        // unset and a later splash fetches again.
        AppController.getInstance().setReady(true);

        return null;
    }
}
