package com.evmevo.android.comments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.evmevo.android.comments.service.TaskQueueService;

import unnamed.BaseCommentConfig;
import unnamed.CommentDataManager;
import unnamed.CommentDataSource2;
import unnamed.CommentDatabase;

/**
 * The comment system's core: the app's comment config, the application context, the broadcast
 * actions of task results and list updates, the screen whose events are active, and clearing the
 * comment data. The app starts it once with {@link #init(Context, BaseCommentConfig)}.
 */
public class CommentSystem {

    /** Asks the host to log in, and hears when the user cancels. */
    public interface LoginListener {
        void onLoginRequested(Bundle bundle);

        void onLoginCancelled();
    }

    /** The services the comment views share. */
    public static class Component {
        /** Maps the domains of image and video urls. */
        public CommentDataSource2 getDataSource() {
            return CommentDataSource2.getInstance();
        }
    }

    /** Comments by score ("hot"). */
    public static final int ORDER_SCORE = 1;
    /** Comments by time ("new"). */
    public static final int ORDER_TIME = 2;

    private static final CommentSystem instance = new CommentSystem();

    /** Action of the broadcast that carries a task's result to its callback. */
    public String broadcastAction;
    /** Action of the broadcast that tells the listings their comments changed. */
    public String updateAction;

    private final Component component = new Component();
    private Context context;
    private BaseCommentConfig config;
    private boolean debug;
    private String activeKey;

    private CommentSystem() {
    }

    public static CommentSystem getInstance() {
        return instance;
    }

    public static boolean isValidOrder(int order) {
        return order == ORDER_SCORE || order == ORDER_TIME;
    }

    public synchronized void init(Context ctx, BaseCommentConfig config) {
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.config = config;
        this.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.broadcastAction = context.getPackageName() + ".comments.TASK_RESULT";
        this.updateAction = context.getPackageName() + ".comments.UPDATE";
        CommentDatabase.getInstance().init(context);
    }

    public BaseCommentConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public Component getComponent() {
        return component;
    }

    /** The event key of the comment screen in front. */
    public void setActiveKey(String key) {
        this.activeKey = key;
    }

    public String getActiveKey() {
        return activeKey;
    }

    /** Empties the comment database and the preload marks. */
    public void clear() {
        clear(null);
    }

    /** Drops the stored comments of one url, or all comment data when url is null. */
    public void clear(String url) {
        if (CommentDatabase.getInstance().daoSession == null) {
            return;
        }
        if (url == null) {
            CommentDataManager.getInstance().clearCommentData();
            CommentDataManager.getInstance().clearPreloadCommentData();
        } else {
            CommentDatabase.getInstance().clearCache(url);
        }
    }

    /** Stops the task queue; queued tasks are dropped. */
    public void stop() {
        if (context != null) {
            context.stopService(new Intent(context, TaskQueueService.class));
        }
    }

    /** Lets go of the active screen and of the shared data front's screen and listener. */
    public void release() {
        activeKey = null;
        CommentDataManager.getInstance().release();
    }
}
