/*
 * Collects analytics events, counters and breadcrumbs through one shared instance, and hands most
 * of the work to single-thread executors so that most public calls only queue a task. init must
 * run before any logging call, because it builds the executors, queues, lists and session id that
 * the other methods use. A second call to init refreshes the context, ids and device string but
 * keeps the existing queues. Counters are batched in a shared list and flushed once more than ten
 * are waiting or buffering is off, while each breadcrumb is added to a shared list and one flush
 * task is scheduled. Unsent breadcrumbs are read back through a content provider at the configured
 * authority and queued as one log entry, and submitPayload sends each payload as an HTTP POST.
 */
package com.lordelio.android.library.rlogger;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.lordelio.android.library.rlogger.provider.BreadcrumbContentProvider;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsLogger;
import unnamed.CommentDataSource2;
import unnamed.CrashBreadcrumbHandler;
import unnamed.DeleteUnsentBreadcrumbTask;
import unnamed.DeviceIdentifier;
import unnamed.FinishBreadcrumbTask;
import unnamed.FlushBreadcrumbsTask;
import unnamed.FlushCountersTask;
import unnamed.PriorityThreadFactory;
import unnamed.WriteBreadcrumbTask;
import unnamed.WriteLogEntryTask;

public class RLogger implements AnalyticsLogger {

    /**
     * One counter increment that waits in the shared counts list until a flush task picks it up;
     * it is a non-static inner class, so each entry belongs to a logger instance.
     */
    public class CountEntry {
        public String name;
        public int count;

        public CountEntry(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    /**
     * Breadcrumb captured on the caller's thread; values stays null until toContentValues runs, so
     * toString can only be called after that.
     */
    public static class BreadcrumbEntry {
        private String key;
        private double time;
        private ContentValues values;
        private JSONObject params;
        private String sessionId;

        public BreadcrumbEntry(String key, double time, JSONObject params, String sessionId) {
            this.key = key;
            this.time = time;
            this.params = params;
            this.sessionId = sessionId;
        }

        public String toString() {
            return this.values.toString();
        }

        /**
         * Packs key, time and params into one JSON message string and pairs it with the session id
         * as provider columns. The time uses five decimals in US locale so the decimal mark is a
         * dot under any device locale, e.g. 12.5 becomes "12.50000". If a put throws, the message
         * keeps only the fields put before it.
         */
        public ContentValues toContentValues() {
            JSONObject msg = new JSONObject();
            try {
                msg.put("key", this.key);
                msg.put("time", String.format(Locale.US, "%.5f", time));
                msg.put("param", params);
            } catch (JSONException e) {

            }

            // Kept in the field as well as returned, so toString prints the last result.
            values = new ContentValues();
            values.put(BreadcrumbContentProvider.FIELD_MESSAGE, msg.toString());
            values.put(BreadcrumbContentProvider.FIELD_SESSION_ID, this.sessionId);

            return values;
        }
    }

    /**
     * Flat set of one event's fields; toQueryParams and toExtraParams split them between the POST
     * query string and the form body in submitPayload.
     */
    public class Payload {
        public boolean timed = false;

        public String action;
        public String version;
        public String category;
        public String installId;
        public String advertisingId;
        public String userId;
        public String kind;
        public long startTime;
        public String metric;
        public long duration;
        public String group;
        public String appId;
        public String clientId;
        public String channel;
        public String deviceInfo;
        public String level;
        public String tag;
        public String message;
        public String extra;


        HashMap<String, String> toQueryParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("p", this.appId);
            params.put("cl", this.clientId);
            params.put("ch", this.channel);
            params.put("l", this.level);
            params.put("tg", this.tag);
            params.put("ms", this.message);
            params.put("x", this.extra);
            params.put("a", this.action);
            params.put("v", this.version);
            params.put("i", this.installId);
            params.put("u", this.userId);
            params.put("k", this.kind);
            params.put("g", this.group);

            // A timed payload sends its duration in place of its category, so it carries t and no
            // c.
            if (this.timed) {
                params.put("t", "" + this.duration);
            } else {
                params.put("c", this.category);
            }
            return params;
        }

        /**
         * These fields go into the form body, not the query string.
         */
        HashMap<String, String> toExtraParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("if", this.advertisingId);
            params.put("m", this.metric);
            params.put("d", this.deviceInfo);
            return params;
        }


    }

    /**
     * Payload for a batch of counters: only identity fields go into the query, and every counter
     * goes into the form body as one JSON array.
     */
    public class CountPayload extends Payload {
        public HashMap<String, Integer> counters;

        /**
         * Overrides the parent so that app, channel, level, message and timing fields are left out
         * for counter batches.
         */
        HashMap<String, String> toQueryParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("a", this.action);
            params.put("v", this.version);
            params.put("i", this.installId);
            params.put("u", this.userId);
            return params;


        }

        /**
         * counters must be set before this runs, because a null map fails on keySet. Each key
         * becomes an object with k and c, e.g. {"clicks":3} gives [{"k":"clicks","c":3}]. A key
         * whose put throws is skipped without advancing i, so the array has no gaps.
         */
        HashMap<String, String> toExtraParams() {
            HashMap<String, String> params = new HashMap<>();

            JSONArray jCounters = new JSONArray();
            int i = 0;
            for (final String key : counters.keySet()) {
                JSONObject jCounter = new JSONObject();
                try {
                    jCounter.put("k", key);
                    jCounter.put("c", counters.get(key));
                    jCounters.put(i, jCounter);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            params.put("j", jCounters.toString());

            return params;
        }
    }


    /**
     * Eager singleton created when the class loads; the private constructor leaves getInstance as
     * the only way to reach it.
     */
    private static RLogger instance = new RLogger();
    public static final String META_DATA_KEY_DB_FILE = "com.lordelio.android.library.rlogger.db.file";;
    /**
     * Manifest meta-data key that init reads to find the authority of the breadcrumb content
     * provider.
     */
    public static final String META_DATA_KEY_BREADCRUMB_PROVIDER_AUTHORITIES = "com.lordelio.android.library.rlogger.provider.authorities";

    private Context context;
    private String deviceInfo;
    private String appId;
    private String authority;
    private String channel;
    private CopyOnWriteArrayList<CountEntry> counts;
    private CopyOnWriteArrayList<BreadcrumbEntry> breadcrumbs;
    /**
     * Guards one-time setup in init; it is set last, so the executors and lists exist before it
     * becomes true.
     */
    private boolean initialized = false;
    private LinkedBlockingQueue<Runnable> sendQueue;
    private ThreadPoolExecutor sendExecutor;
    private LinkedBlockingQueue<Runnable> breadcrumbQueue;
    private ThreadPoolExecutor breadcrumbExecutor;
    /**
     * Random id created once per process in init; breadcrumbs carry it, so rows from earlier runs
     * can be told apart from rows of this run.
     */
    private String sessionId = null;
    private HashMap<String, Payload> timedLogs;
    private CommentDataSource2 domainMapper;
    private String clientId;
    private String versionName;
    private int versionCode;
    /**
     * Starts true, so counters are batched until more than ten are waiting; false sends a flush
     * for every count.
     */
    private boolean bufferMode = true;


    /**
     * A single shared task instance, so addBreadcrumb can look for it in the queue and avoid
     * scheduling duplicates.
     */
    private Runnable flushTask = new FlushBreadcrumbsTask(this);

    private RLogger() {
        // Stays empty until init reads the manifest meta-data.
        authority = "";
    }

    public void init(String appId, String deviceInfo, Context context, String channel) {
        init(appId, deviceInfo, context, channel, null);
    }

    /**
     * Must run before any logging call. A null or empty channel becomes the empty string, and a
     * null clientId falls back to DeviceIdentifier.getUniqueId.
     */
    public void init(String appId, String deviceInfo, Context context, String channel, String clientId) {
        this.context = context;

        if (channel == null || "".equals(channel)) {
            this.channel = "";
        } else {
            this.channel = channel;
        }

        if (clientId == null) {
            this.clientId = DeviceIdentifier.getUniqueId(context);
        } else {
            this.clientId = clientId;
        }


        // If the package lookup throws, appId is still set, but versionName, deviceInfo and
        // authority keep their earlier values: null, null and empty on the first call.
        try {
            this.appId = "android.sample.x.release";
            if (appId != null) {
                this.appId = appId;
            }
            String packageName = context.getPackageName();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            this.versionName = pinfo.versionName;
            this.versionCode = pinfo.versionCode;
            // Joins package, version name, version code, maker, model, OS release and the caller's
            // string with semicolons, and ends with one, e.g. "com.app;1.2;12;Maker Model
            // (13);tablet;".
            this.deviceInfo = packageName + ";" + versionName + ";" + versionCode + ";"
                    + String.format("%s %s (%s)",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.RELEASE)
                    + ";" + deviceInfo + ";";

            ApplicationInfo ai =
                    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                authority = ai.metaData.getString(META_DATA_KEY_BREADCRUMB_PROVIDER_AUTHORITIES);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }


        // Runs once; later calls to init refresh the settings above but keep the queues, the
        // session id, any buffered entries and the exception handler.
        if (!initialized) {
            counts = new CopyOnWriteArrayList<>();

            sessionId = UUID.randomUUID().toString();

            sendQueue = new LinkedBlockingQueue<>();
            // One worker thread over an unbounded queue, so log writes, counter flushes and
            // timed-log tasks run strictly one after another in the order they were submitted.
            sendExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, sendQueue, new PriorityThreadFactory(this));

            breadcrumbQueue = new LinkedBlockingQueue<>();
            // A separate single worker, so breadcrumb tasks never wait behind send tasks.
            breadcrumbExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, breadcrumbQueue);

            timedQueue = new LinkedBlockingQueue<>();
            timedExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, breadcrumbQueue);

            breadcrumbs = new CopyOnWriteArrayList<>();
            timedLogs = new HashMap<>();

            // Queued first, so it runs before any flush task that later addBreadcrumb calls
            // schedule.
            breadcrumbExecutor.execute(new DeleteUnsentBreadcrumbTask(this));

            CrashBreadcrumbHandler handler = new CrashBreadcrumbHandler();
            // Replaces the process-wide default handler for uncaught exceptions on all threads.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            initialized = true;
        }
    }

    public void setDomainMapperModule(CommentDataSource2 domainMapper) {
        this.domainMapper = domainMapper;
    }


    public static RLogger getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getAuthority() {
        return authority;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public CopyOnWriteArrayList<CountEntry> getCounts() {
        return counts;
    }

    public CopyOnWriteArrayList<BreadcrumbEntry> getBreadcrumbs() {
        return breadcrumbs;
    }

    /** The timed logs still running, by metric. */
    public HashMap<String, Payload> getPayloadMap() {
        return timedLogs;
    }


    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory() / 1024;
    }

    /**
     * A change in either direction queues a counter flush, so turning buffering off sends whatever
     * is waiting.
     */
    public void setBufferMode(boolean bufferMode) {
        if (this.bufferMode != bufferMode) {
            this.bufferMode = bufferMode;
            this.flushCounts();
        }
    }

    /**
     * The last argument of queueLog marks the payload as timed. Exceptions are dropped, e.g. the
     * NullPointerException thrown when init has not run.
     */
    public void startTimedLog(final String metric, final String category, final String kind) {
        try {
            queueLog(metric, 1, category, kind, true);
        } catch (Exception e) {

        }
    }

    /**
     * Goes to the same single-thread executor as the start call, so it runs after that start entry
     * has been queued.
     */
    public void endTimedLog(String metric) {
        sendExecutor.execute(new FinishBreadcrumbTask(this, metric));
    }

    @Override
    public void log(String metric, String category, String kind) {
        log(metric, 1, category, kind);
    }

    /**
     * Like most entry points here, it catches and drops every exception, so logging failures do
     * not reach the app.
     */
    public void log(String metric, int count, String category, String kind) {

        try {
            queueLog(metric, count, category, kind, false);
        } catch (Exception e) {
        }
    }


    @Override
    public void log(String metric,
                    String category,
                    String kind,
                    final long startTime) {

        try {
            queueTimedLog(metric, category, kind, startTime);
        } catch (Exception e) {
        }
    }

    @Override
    public void logCount(String key, int count) {
        try {
            queueCount(key, count);
        } catch (Exception e) {
        }
    }

    public void flushBatchCount() {
        try {
            flushCounts();
        } catch (Exception e) {
        }
    }

    /**
     * message must be the text of a JSON object; anything else makes the JSONObject constructor
     * throw, and the breadcrumb is dropped without notice.
     */
    public void logBreadcrumb(String key, String message) {
        try {
            addBreadcrumb(key, new JSONObject(message));
        } catch (Exception e) {

        }
    }

    @Override
    public void logBreadcrumb(final String message, final HashMap<String, Object> data) {
        try {
            addBreadcrumb(message, new JSONObject(data));
        } catch (Exception e) {

        }
    }


    /**
     * Selects breadcrumbs whose session id differs from this run's id, that is, those left over
     * from earlier runs.
     */
    public void sendPreviousBreadcrumb() {
        String selection = String.format("%s != ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
        this.sendPendingBreadcrumbs(selection);
    }

    /**
     * Selects only breadcrumbs of the current session.
     */
    public void sendCurrentBreadcrumb() {
        String selection = String.format("%s = ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
        this.sendPendingBreadcrumbs(selection);
    }

    /**
     * Runs the provider query and update on the caller's thread. The selection's single
     * placeholder is always bound to this run's session id.
     */
    private void sendPendingBreadcrumbs(final String selection) {
        Uri uri = Uri.parse("content://" + authority + "/last-unsent-breadcrumb");
        Cursor c = context.getContentResolver()
                .query(uri,
                        new String[]{BreadcrumbContentProvider.FIELD_SESSION_ID,
                                BreadcrumbContentProvider.FIELD_MESSAGE},
                        selection,
                        new String[]{sessionId},
                        null);
        // This local hides the field. It ends up holding the session id of the last row read, and
        // only rows of that session are marked as sent below.
        String sessionId = null;

        try {
            if (c != null && c.getCount() > 0) {
                JSONArray jLastUnsentBreadcrumbs = new JSONArray();

                JSONObject msg = new JSONObject();
                try {
                    int iColMessage = c.getColumnIndex(BreadcrumbContentProvider.FIELD_MESSAGE);
                    int iColSessionId = c.getColumnIndex(BreadcrumbContentProvider.FIELD_SESSION_ID);
                    while (c.moveToNext()) {
                        String jsonStr = c.getString(iColMessage);
                        sessionId = c.getString(iColSessionId);
                        jLastUnsentBreadcrumbs.put(new JSONObject(jsonStr));
                    }
                    msg.put("crumbs", jLastUnsentBreadcrumbs);
                    msg.put("sessionId", sessionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // All the rows are queued as one RCRUMB log entry, with the JSON text passed in
                // the kind slot.
                queueLog("RCRUMB", 1, "RCRUMB", msg.toString(), false);

                ContentValues c2 = new ContentValues();
                c2.put(BreadcrumbContentProvider.FIELD_SENT, true);


                // Rows are marked as sent right after the log is queued, before the send task
                // runs.
                String where = String.format("%s = ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
                String[] params = new String[1];
                params[0] = sessionId;

                uri = Uri.parse("content://" + authority + "/breadcrumb/");
                context.getContentResolver().update(uri, c2, where, params);
            }
        } finally {
            // The cursor is closed even when parsing or the update throws.
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Time is in fractional seconds, e.g. 1500 ms becomes 1.5.
     */
    private void addBreadcrumb(String message, JSONObject data) {
        BreadcrumbEntry bc = new BreadcrumbEntry(message, System.currentTimeMillis() * 0.001, data, sessionId);
        // Locks on the list, so this add is ordered with any other code that synchronizes on the
        // same list.
        synchronized (breadcrumbs) {
            breadcrumbs.add(bc);
        }

        // Skips scheduling while the shared flush task is still waiting in the queue. Once that
        // task has been taken off the queue, a new call schedules it again, so another run follows
        // entries added during a flush.
        if (!breadcrumbQueue.contains(flushTask)) {
            breadcrumbExecutor.execute(flushTask);
        }
    }

    private LinkedBlockingQueue<Runnable> timedQueue;

    private ThreadPoolExecutor timedExecutor;

    private void queueTimedLog(String metric,
                               String category,
                               String kind,
                               final long startTime) {
        sendExecutor.execute(new WriteLogEntryTask(this, metric, category, kind, startTime));
    }

    /**
     * Every log write goes through the send executor, so writes keep the order of their calls.
     */
    private void queueLog(String metric, int count, String category, String kind, boolean forTimedLog) {
        this.sendExecutor.execute(new WriteBreadcrumbTask(this, count, metric, category, kind, forTimedLog));
    }

    /**
     * Adding and the size check share one lock. With buffering on, the eleventh waiting entry
     * queues a flush, and every further add queues another while the list stays above ten.
     */
    private void queueCount(String key, int count) {
        CountEntry entry = new CountEntry(key, count);

        synchronized (this.counts) {
            counts.add(entry);

            if (counts.size() > 10 || !this.bufferMode) {
                flushCounts();
            }
        }
    }

    private void flushCounts() {
        sendExecutor.execute(new FlushCountersTask(this));
    }

    /**
     * Blocks the calling thread: code() waits for the response status, which is then discarded.
     * When domainMapper is set, it can rewrite the endpoint before the request. With the encode
     * flag true, post puts the query params into the URL.
     */
    public void submitPayload(final Payload payload) {
        final HashMap<String, String> data = payload.toQueryParams();
        String finalUrl = "https://log.example/m.gif";
        if (this.domainMapper != null) {
            finalUrl = this.domainMapper.mapUrl(finalUrl);
        }
        final HttpRequest r = HttpRequest
                .post(finalUrl, data, true);
        // form() writes the extra fields as the url-encoded request body.
        r.form(payload.toExtraParams());
        r.code();
        r.disconnect();
    }

}
