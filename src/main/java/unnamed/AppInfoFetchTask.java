package unnamed;

import android.os.AsyncTask;

class AppInfoFetchTask extends AsyncTask<Void, Void, Void>
{
    final HomeController owner;
    
    AppInfoFetchTask(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    protected Void doInBackground(final Void... params) {
        return fetchAppInfo(params);
    }
    
    /**
     * Called from doInBackground, so the profile fetch runs off the main thread. The user id
     * passed may be null.
     */
    protected Void fetchAppInfo(final Void... array) {
        TaplyticsHelper.setUserAttributes(ProfileModel.forProfile(this.owner.getApiService().getPostManager().findOrCreateUser(this.owner.getNetworkHelper().getUserIdOrNull(), this.owner.getNetworkHelper().getUsernameOrNull())));
        return null;
    }
}
