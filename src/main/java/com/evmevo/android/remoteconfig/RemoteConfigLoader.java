package com.evmevo.android.remoteconfig;

import android.os.AsyncTask;

import com.evmevo.android.remoteconfig.api.model.ApiAppLink;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiConfigs;
import com.evmevo.android.remoteconfig.model.Parameter;
import com.evmevo.android.remoteconfig.model.ParameterDeserializer;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.GsonBuilder;
import com.lordelio.android.chat.otto.remoteconfig.RemoteConfigAppLinksImmediateEffectiveChangedEvent;
import com.lordelio.android.chat.otto.remoteconfig.RemoteConfigImmediateEffectiveChangedEvent;
import com.lordelio.android.chat.otto.updatebanner.DisplayBroadcastEvent;

import unnamed.AppController;
import unnamed.AppCore;
import unnamed.EventBus2;
import unnamed.RemoteConfigStore;

/**
 * Fetches the remote config with its broadcasts and promo app links (GET v1/configs) when the home
 * screen starts, loads the config and broadcast stores, and tells the home screen (to show a
 * pending broadcast) and the promo banner (to show the links). A failed fetch changes nothing.
 */
public class RemoteConfigLoader extends AsyncTask<Void, Void, RemoteConfigLoader.Configs> {

    static final RemoteConfigStore configStore = new RemoteConfigStore();

    /** The reply's data. */
    static class Configs {
        ApiConfigs configs;
        ApiBroadcast[] broadcasts;
        ApiAppLink[] appLinks;
    }

    static class Reply {
        Configs data;
    }

    @Override
    protected Configs doInBackground(Void... params) {
        try {
            String url = AppCore.getDefaultInstance().getPreferences().sessionToken.replaceFirst("/?$", "/v1/configs");
            return new GsonBuilder().registerTypeAdapter(Parameter.class, new ParameterDeserializer()).create()
                    .fromJson(HttpRequest.get(url).body(), Reply.class).data;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Configs result) {
        if (result != null) {
            configStore.load(result.configs);
            AppController.getInstance().getProtoHandler().setBroadcasts(result.broadcasts);
            AppController.getInstance().getProtoHandler().setAppLinks(result.appLinks);
            EventBus2.post(new RemoteConfigImmediateEffectiveChangedEvent());
            EventBus2.post(new DisplayBroadcastEvent());
            EventBus2.post(new RemoteConfigAppLinksImmediateEffectiveChangedEvent());
        }
    }
}
