package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmevo.android.lib.network.model.ApiDomainObject;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.lordelio.android.chat.base.BaseActivity;

import java.util.Map;

/**
 * Syncs the domain map: reads the map ({domain: entry}) from the domain mapper's map url and puts
 * its entries into the live map. Without a map url nothing is fetched.
 */
public class BackgroundSyncTask extends AsyncTask<Void, Void, Void> {
    final BaseActivity activity;

    public BackgroundSyncTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DomainMapperConfig config = CommentDataSource2.getInstance().getConfig();
        String url = config == null ? null : config.getMapUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            HttpRequest request = HttpRequest.get(url);
            if (request.ok()) {
                Map<String, ApiDomainObject> map = JsonUtils.getGson().fromJson(request.body(),
                        new TypeToken<Map<String, ApiDomainObject>>() {}.getType());
                if (map != null) {
                    synchronized (CommentDataSource2.getDomainMap()) {
                        CommentDataSource2.getDomainMap().putAll(map);
                    }
                }
            }
        } catch (Exception e) {
            // keep the current map
        }
        return null;
    }
}
