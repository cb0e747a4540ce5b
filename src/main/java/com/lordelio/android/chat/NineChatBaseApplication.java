package com.lordelio.android.chat;

import android.app.Application;

/**
 * Base of the app's Application class: the app singletons are built by the subclass's onCreate
 * (AppController.init2).
 */
public class NineChatBaseApplication extends Application {
}
