package com.lordelio.android.chat;

import android.app.Application;
import android.net.Uri;

import com.evmevo.android.lib.network.model.ApiDomainObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.karumi.dexter.Dexter;

import unnamed.AppCore;
import unnamed.CommentDataSource2;
import unnamed.NetworkConfig;

/**
 * Base of the app's Application class: starts Fresco, which every image view of the app draws with,
 * and Dexter, through which the social sign-in and the photo pickers ask for permissions,
 * and sets the REST API's base URL before the subclass's onCreate builds the app singletons
 * (AppController.init2). The URL is the setting api_base_url, which the
 * system property api.base.url overrides (the start and the tests point it at the stub server).
 * The domain map sends each host of the setting mapped_hosts (system property mapped.hosts) there too.
 */
public class NineChatBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        Dexter.initialize(this);
        NetworkConfig config = new NetworkConfig();
        config.sessionToken = System.getProperty("api.base.url", getString(R.string.api_base_url));
        AppCore.getDefaultInstance().setPreferences(config);
        Uri api = Uri.parse(config.sessionToken);
        for (String host : System.getProperty("mapped.hosts", getString(R.string.mapped_hosts)).split(" ")) {
            ApiDomainObject entry = new ApiDomainObject();
            entry.fallback = api.getEncodedAuthority();
            entry.protocol = api.getScheme();
            CommentDataSource2.getDomainMap().put(host, entry);
        }
    }
}
