/*
 * Forwards Facebook SDK access-token changes to the owning FacebookController by passing the new
 * token to its onAccessTokenChanged. When the controller's debug flag is on, it logs the token
 * first.
 */
package unnamed;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class FacebookTokenTracker extends AccessTokenTracker {
    final FacebookController owner;

    FacebookTokenTracker(FacebookController owner) {
        this.owner = owner;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, final AccessToken currentAccessToken) {
        if (FacebookController.debug) Log.d("SocialFacebookController", "FacebookCallback::onCurrentAccessTokenChanged() " + currentAccessToken);

        owner.onAccessTokenChanged(currentAccessToken);
    }
}
