/*
 * Runs queued work through JobIntentService, but on API 26 and later it swaps in its own
 * JobServiceEngine. The engine guards the job parameters with a lock, and dequeue and complete
 * calls become no-ops once the job has stopped. Exceptions raised while pulling or completing work
 * are sent to ErrorReporter instead of propagating, and dequeueWork then yields null.
 */
package android.support.v4.app;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.ErrorReporter;

public abstract class HackyFixedJobIntentService extends JobIntentService
{
    @Override
    public void onCreate() {
        // From API 26 the engine replaces the base setup entirely, so super.onCreate is
        // deliberately skipped and no compat enqueuer is used. Older versions keep the base
        // behaviour.
        if (Build.VERSION.SDK_INT >= 26) {
            this.mJobImpl = new FixedJobServiceEngine(this);
            this.mCompatWorkEnqueuer = null;
        }
        else {
            super.onCreate();
        }
    }
    
    @Override
    GenericWorkItem dequeueWork() {
        // Any exception from the queue is reported and turned into null, the same result as an
        // empty queue.
        try {
            return super.dequeueWork();
        }
        catch (Exception ex) {
            ErrorReporter.report(ex);
            return null;
        }
    }
    
    /**
     * Intentionally empty: dequeued intents are consumed without effect unless a subclass
     * overrides this.
     */
    @Override
    public void onHandleWork(final Intent intent) {
    }
    
    static final class FixedJobServiceEngine extends JobServiceEngine implements CompatJobEngine
    {
        final JobIntentService service;
        final Object lock;
        JobParameters params;
        
        FixedJobServiceEngine(final JobIntentService service) {
            super(service);
            this.lock = new Object();
            this.service = service;
        }
        
        @Override
        public boolean onStartJob(final JobParameters jobParameters) {
            // params must be stored before the processor starts, because its first dequeueWork
            // reads them. Returning true keeps the job alive while work runs off this thread.
            this.params = jobParameters;
            this.service.ensureProcessorRunningLocked(false);
            return true;
        }
        
        @Override
        public boolean onStopJob(final JobParameters jobParameters) {
            // Clearing params under the lock makes dequeueWork() and completeWork stop touching params after
            // the stop.
            final boolean result = this.service.doStopCurrentWork();
            synchronized (this.lock) {
                this.params = null;
            }
            return result;
        }
        
        @Override
        public IBinder compatGetBinder() {
            return this.getBinder();
        }
        
        @Override
        public GenericWorkItem dequeueWork() {
            GenericWorkItem item = null;
            // Security failures from the job queue are reported instead of crashing the service
            try {
                final Object lock = this.lock;
                final JobWorkItem jobWorkItem;
                synchronized (lock) {
                    // A null params means onStopJob already ran, so no further work is taken from
                    // the stopped job.
                    if (this.params == null) {
                        return item;
                    }
                    jobWorkItem = this.params.dequeueWork();
                }
                if (jobWorkItem == null) {
                    return item;
                }
                // The extras class loader is set to the service's loader so that parcelable extras
                // of app classes can be unmarshalled by the handler.
                jobWorkItem.getIntent().setExtrasClassLoader(this.service.getClassLoader());
                item = new CompatWorkItem(jobWorkItem);
                return item;
            }
            catch (SecurityException ex) {
                ErrorReporter.report(ex);
                ErrorReporter.report("FixedJobServiceEngineImpl, params=" + this.params.toString());
                return item;
            }
        }
        
        final class CompatWorkItem implements GenericWorkItem
        {
            final JobWorkItem workItem;
            
            CompatWorkItem(final JobWorkItem workItem) {
                this.workItem = workItem;
            }
            
            @Override
            public Intent getIntent() {
                return this.workItem.getIntent();
            }
            
            @Override
            public void complete() {
                // Completion takes the same lock as onStopJob, so it either finishes before params
                // are cleared or sees null and skips completeWork.
                synchronized (FixedJobServiceEngine.this.lock) {
                    if (FixedJobServiceEngine.this.params != null) {
                        try {
                            FixedJobServiceEngine.this.params.completeWork(this.workItem);
                        }
                        catch (Exception ex) {
                            ErrorReporter.report(ex);
                        }
                    }
                }
            }
        }
    }
}
