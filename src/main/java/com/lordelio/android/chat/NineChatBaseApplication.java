package com.lordelio.android.chat;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import unnamed.AppCore;
import unnamed.NetworkConfig;

/**
 * Base of the app's Application class: starts Fresco, which every image view of the app draws with,
 * and sets the REST API's base URL before the subclass's onCreate builds the app singletons
 * (AppController.init2). The URL is the setting api_base_url, which the
 * system property api.base.url overrides (the start and the tests point it at the stub server).
 */
public class NineChatBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        NetworkConfig config = new NetworkConfig();
        config.sessionToken = System.getProperty("api.base.url", getString(R.string.api_base_url));
        AppCore.getDefaultInstance().setPreferences(config);
    }
}
