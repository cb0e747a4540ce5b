/*
 * Runs tile jobs on a single background thread. Each start intent carrying "image_path" becomes a
 * TileTask, wrapped in a ServiceStopTask and queued on a one-thread executor with an unbounded
 * queue, so jobs run one at a time in arrival order. After each job the service calls stopSelf
 * with the start id captured when the job was queued. A null intent, as delivered when a sticky
 * service is restarted, is ignored.
 */
package com.evmevo.android.lib.widget.universalimageview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.TileTask;

public class UniversalTileService extends Service {

    private LinkedBlockingQueue<Runnable> queue;
    ThreadPoolExecutor executor;
    private int currentStartId;

    @Override
    public void onCreate() {
        queue = new LinkedBlockingQueue<Runnable>();

        // Core and maximum size are both 1 with an unbounded queue; the one-second keep-alive has
        // no effect because core threads do not time out by default.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        currentStartId = startId;
        handleIntent(intent);
        return START_STICKY;
    }

    private void handleIntent(Intent intent) {
        if(intent != null) {
            String imagePath = intent.getStringExtra("image_path");
            TileTask tileTask = new TileTask(this, imagePath);
            executor.execute(new ServiceStopTask(this, tileTask));
        }
    }

    static class ServiceStopTask implements Runnable {

        private WeakReference<UniversalTileService> serviceRef;

        private Runnable task;
        private int startId;
        /**
         * startId is read from currentStartId at construction, so the task must be built right
         * after onStartCommand sets it. stopSelf(startId) stops the service only if no later start
         * has arrived, so an early job finishing does not end the service while newer jobs wait.
         */
        private ServiceStopTask(UniversalTileService service, Runnable task) {
            this.serviceRef = new WeakReference<UniversalTileService>(service);
            this.task = task;
            this.startId = service.currentStartId;
        }

        @Override
        public void run() {
            task.run();
            UniversalTileService service = serviceRef.get();
            if(service != null) {
                service.stopSelf(startId);
            }
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets already queued jobs finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only started intents do work.
        return null;
    }

}
