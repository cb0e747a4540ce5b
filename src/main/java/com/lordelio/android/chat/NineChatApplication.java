/*
 * Application subclass that starts the feed preloader before the base class's onCreate and then
 * sets up the shared AppController. It installs MultiDex as soon as the base context is attached,
 * which comes before onCreate.
 */
package com.lordelio.android.chat;

import android.content.Context;
import android.support.multidex.MultiDex;

import unnamed.AppController;
import unnamed.FeedPreloader;
import android.support.multidex.MultiDex;

public class NineChatApplication extends NineChatBaseApplication {

    @Override
    public void onCreate() {

        // Start the feed preloader asap
        FeedPreloader.onStart();

        super.onCreate();

        AppController.getInstance().init2(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the attached context, so it must follow super.attachBaseContext.
        super.attachBaseContext(base);

        // Enabling multidex support.
        MultiDex.install(this);
    }
}
