/*
 * Runs one cache task per intent on the IntentService worker thread. onCreate first initializes
 * the comment database singleton. Each intent is then turned into a task by the factory and
 * executed with the application context. Null intents and intents that yield no task are ignored.
 */
package com.evmevo.android.comments.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.CacheTask;
import unnamed.CommentDatabase;
import unnamed.TaskFactory2;

public class ClearCacheService extends IntentService {
    public ClearCacheService() {
        this("clear_cache");
    }

    public ClearCacheService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommentDatabase.getInstance().init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            TaskFactory2 factory = new TaskFactory2(this);
            final CacheTask task = factory.createTask(intent);
            if (task != null) {
                task.execute(getApplicationContext());
            }
        }
    }
}
