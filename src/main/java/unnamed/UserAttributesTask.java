/*
 * Background task that finds or creates the post manager's record for the current user id and
 * username, builds a ProfileModel from it and passes that on as user attributes. doInBackground
 * only delegates, so the lookup and the attribute call run off the main thread.
 */
package unnamed;

import android.os.AsyncTask;

class UserAttributesTask extends AsyncTask<Void, Void, Void>
{
    final HomeController owner;
    
    UserAttributesTask(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    protected Void doInBackground(final Void... params) {
        return setUserAttributes(params);
    }
    
    protected Void setUserAttributes(final Void... array) {
        TaplyticsHelper.setUserAttributes(ProfileModel.forProfile(this.owner.getApiService().getPostManager().findOrCreateUser(this.owner.getNetworkHelper().getUserIdOrNull(), this.owner.getNetworkHelper().getUsernameOrNull())));
        return null;
    }
}
