/*
 * Acts as an Rx side effect for a feed key. It clears that key's cached list items, then parses
 * each bundled raw JSON resource in turn and saves its posts under the key.
 */
package unnamed;

import rx.Observable;

import android.content.res.Resources;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;

import java.io.InputStream;
import java.util.Arrays;
import com.google.gson.GsonBuilder;
import rx.functions.Action1;

final class PrefetchAction implements Action1 {
    private final String key;

    private PrefetchAction(String key) {
        this.key = key;
    }

    public static Action1 of(String key) {
        return new PrefetchAction(key);
    }

    @Override
    public void call(Object o) {
        // The clear comes first, so the saves that follow start from an empty list for this key.
        AppContext.getInstance().getDbManager().getPostCache().clearPostListItems(key, "", false);
        try {
            Resources res = AppContext.getInstance().context.getResources();
            // Seeds the list from the bundled raw JSON resources.
            for (Integer id : Arrays.asList(2131230721, 2131230722, 2131230723, 2131230724, 2131230725, 2131230726, 2131230727, 2131230728, 2131230729, 2131230730)) {
                InputStream inputStream = res.openRawResource(id);
                byte[] b;
                try {
                    b = new byte[inputStream.available()];
                    inputStream.read(b);
                } finally {
                    inputStream.close();
                }
                String json = new String(b);
                ApiPostDetailResponse response = new GsonBuilder().create().fromJson(json, ApiPostDetailResponse.class);
                if (response != null) {
                    // An exception from any resource ends the loop; posts already saved from
                    // earlier resources stay in the cache.
                    AppContext.getInstance().getDbManager().savePosts(key, "", response.data.posts, true, null);
                }
            }
        } catch (Exception e) {
            Observable.error(e);
        }
    }
}
