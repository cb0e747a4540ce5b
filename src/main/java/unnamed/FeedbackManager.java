/*
 * Fetches the feedback types the server offers, supplies the form's fixed limit and prompt texts,
 * and sends feedback. Sending has two stages. sendFeedback, on the caller's thread, writes the
 * attached bitmaps to cache files and starts FeedbackService with command 1. submitFeedback, which
 * blocks, posts the form as multipart and, on failure, appends it to a JSON list in the "feedback"
 * preferences for submitPendingFeedback to retry. loadFeedbackTypes and send both take their
 * headers from Controller.sign.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.evmevo.android.feedback.api.model.ApiFeedbackType;
import com.evmevo.android.feedback.api.model.ApiGetFeedbackTypesResponse;
import com.evmevo.android.feedback.model.Attachment;
import com.evmevo.android.feedback.model.ReportType;
import com.evmevo.android.feedback.service.FeedbackService;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback module: the feedback types the server offers (GET v1/feedback/types), the form's
 * limit and texts, and sending feedback (POST v1/feedback, multipart: the type, the form's fields
 * and the attached images) through FeedbackService. Feedback that could not be sent is kept and
 * sent again by the service's pending command.
 */
public class FeedbackManager {

    /**
     * Created lazily by the synchronized getInstance, so every caller of getInstance shares one
     * type store, config and controller.
     */
    private static FeedbackManager instance;

    private final TypeStore typeStore = new TypeStore();

    private final Config config = new Config();

    private final Controller controller = new Controller();

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    public TypeStore getFeedbackTypeStore() {
        return typeStore;
    }

    public Config getConfig() {
        return config;
    }

    public Controller getFeedbackController() {
        return controller;
    }

    /** Blocking: fetches the feedback types and keeps them; a failure keeps the old ones. */
    public void loadFeedbackTypes(Context context, ContentRouter router) {
        try {
            // The types request carries the same token and device headers as the feedback posts.
            HttpRequest r = controller.sign(HttpRequest.get(router.getApiUrl("v1/feedback/types")));
            if (r.ok()) {
                ApiGetFeedbackTypesResponse response = JsonUtils.fromJson(r.body(), ApiGetFeedbackTypesResponse.class);
                // Only a fully parsed reply replaces the types; a non-OK status, a missing payload
                // or a thrown request error keeps the previous map.
                if (response != null && response.payload != null && response.payload.feedbackTypes != null) {
                    typeStore.setTypes(response.payload.feedbackTypes);
                }
            }
        } catch (HttpRequest.HttpRequestException e) {
        }
    }

    /** The feedback types by id, as last loaded. */
    public static class TypeStore {
        /**
         * Starts empty, so getReportTypes returns null for every type until the first successful
         * load.
         */
        private HashMap<String, ApiFeedbackType> types = new HashMap<String, ApiFeedbackType>();

        synchronized void setTypes(HashMap<String, ApiFeedbackType> types) {
            // The given map is stored as is, replacing the old reference under the same lock that
            // getReportTypes reads through.
            this.types = types;
        }

        /** Null for a type the server has not named. */
        public synchronized ArrayList<ReportType> getReportTypes(String feedbackType) {
            ApiFeedbackType type = types.get(feedbackType);
            return type == null ? null : type.reportTypes;
        }
    }

    /** The form's limit and the texts of the rate-on-store prompt. */
    public static class Config {
        public int getMaxDescriptionLength() {
            // A fixed limit of 2000; nothing in this class changes it.
            return 2000;
        }

        public boolean shouldShowThanksToast() {
            return true;
        }

        public String getRateOnStoreTitle(Context context) {
            return context.getString(FeedbackResources.string.feedback_dialog_rate);
        }

        public String getRateOnStoreButtonText(Context context) {
            return context.getString(FeedbackResources.string.ok);
        }
    }

    /** Hands feedback to FeedbackService and sends it from there. */
    public static class Controller {
        private static final String PREFS = "feedback";
        private static final String KEY_PENDING = "pending";

        private final ContentRouter router = new ContentRouter();

        /** Saves the attached images as files and has the service send the form. */
        public void sendFeedback(Context context, String feedbackType, Bundle data, ArrayList<Attachment> attachments) {
            ArrayList<String> paths = new ArrayList<String>();
            if (attachments != null) {
                for (int i = 0; i < attachments.size(); i++) {
                    Bitmap bitmap = attachments.get(i).bitmap;
                    // Clock.now() separates calls and the index separates images within one call;
                    // for example, two images become feedback_<now>_0.jpg and
                    // feedback_<now>_1.jpg.
                    File file = new File(context.getCacheDir(), "feedback_" + Clock.now() + "_" + i + ".jpg");
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            // The image is written as JPEG at quality 90, and the stream is closed
                            // even when compress throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } finally {
                            out.close();
                        }
                        // A path is added only after its file was written and closed; an image
                        // whose save throws is left out, so there can be fewer paths than
                        // attachments.
                        paths.add(file.getAbsolutePath());
                    } catch (Exception e) {
                    }
                }
            }
            // The service gets the type, the saved file paths and the form bundle as extras; the
            // bitmaps themselves are never put in the intent.
            Intent intent = new Intent(context, FeedbackService.class);
            intent.putExtra("command", 1);
            intent.putExtra("feedback_type", feedbackType);
            intent.putExtra("attachments", paths.toArray(new String[paths.size()]));
            intent.putExtra("data", data);
            context.startService(intent);
        }

        /** Sends a rating alone, as feedback of the given type. */
        public void sendRating(Context context, String feedbackType, int rating) {
            Bundle data = new Bundle();
            // The rating travels as a string form field with no attachments; for example, 4
            // becomes userRating=4.
            data.putString("userRating", rating + "");
            sendFeedback(context, feedbackType, data, null);
        }

        /** Blocking; feedback that fails is kept for submitPendingFeedback. */
        public void submitFeedback(Context context, FeedbackManager manager, String feedbackType, String[] attachmentPaths, Bundle data) {
            Pending pending = new Pending();
            pending.type = feedbackType;
            // A null path array becomes an empty one so that send can loop over it.
            pending.attachments = attachmentPaths == null ? new String[0] : attachmentPaths;
            pending.data = new HashMap<String, String>();
            if (data != null) {
                // Bundle values are flattened to strings with toString and null values are
                // dropped, so the entry can be stored as JSON and sent as text parts.
                for (String key : data.keySet()) {
                    Object value = data.get(key);
                    if (value != null) {
                        pending.data.put(key, value.toString());
                    }
                }
            }
            // Only failures are stored; the kept list is read, appended to and written back whole.
            if (!send(pending)) {
                List<Pending> list = readPending(context);
                list.add(pending);
                writePending(context, list);
            }
        }

        /** Sends the kept feedback again; what still fails stays kept. */
        public void submitPendingFeedback(Context context, FeedbackManager manager) {
            // Each stored entry is tried once and only the failures are written back, so sent
            // entries are removed and an empty store stays empty.
            List<Pending> failed = new ArrayList<Pending>();
            for (Pending pending : readPending(context)) {
                if (!send(pending)) {
                    failed.add(pending);
                }
            }
            writePending(context, failed);
        }

        private boolean send(Pending pending) {
            try {
                HttpRequest r = sign(HttpRequest.post(router.getApiUrl("v1/feedback")));
                // Each field becomes a text part: type comes first, and the form fields follow in
                // map order.
                r.part("type", pending.type);
                for (Map.Entry<String, String> entry : pending.data.entrySet()) {
                    r.part(entry.getKey(), entry.getValue());
                }
                for (String path : pending.attachments) {
                    File file = new File(path);
                    // Files that no longer exist, for example ones cleared from the cache before a
                    // retry, are left out, and the feedback is still sent without them.
                    if (file.exists()) {
                        r.part("attachments[]", file.getName(), "image/jpeg", file);
                    }
                }
                // Only an OK status counts as sent; any other status returns false, and the caller
                // keeps the entry for a retry.
                return r.ok();
            } catch (HttpRequest.HttpRequestException e) {
                return false;
            }
        }

        HttpRequest sign(HttpRequest r) {
            String token = AppController.getInstance().getSettingsStore().getAccessToken();
            // A null access token becomes an empty header value, so both headers are always
            // present.
            return r.header("X-REQUEST-TOKEN", token == null ? "" : token).header("X-DEVICE-TYPE", "Android");
        }

        private List<Pending> readPending(Context context) {
            String json = prefs(context).getString(KEY_PENDING, null);
            List<Pending> list = json == null ? null
                    : JsonUtils.getGson().<List<Pending>>fromJson(json, new TypeToken<List<Pending>>() { }.getType());
            // Absent JSON gives an empty list, and the result is copied into a new ArrayList so
            // callers can add to it.
            return list == null ? new ArrayList<Pending>() : new ArrayList<Pending>(list);
        }

        private void writePending(Context context, List<Pending> list) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after sees the new list.
            prefs(context).edit().putString(KEY_PENDING, JsonUtils.toJson(list)).apply();
        }

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /** One feedback to send: its type, form fields and attached image files. */
    static class Pending {
        /**
         * Kept as JSON through JsonUtils, so changing these fields changes how entries that are
         * already stored are read back.
         */
        String type;
        HashMap<String, String> data;
        String[] attachments;
    }
}
