/*
 * A bottom-sheet dialog for choosing an upload source. It offers camera, gallery and custom-camera
 * buttons plus a horizontal strip of recent photo thumbnails. Each choice, cancel or dismiss is
 * posted through EventBusFacade under eventKey, which stays null until setEventKey is called. All
 * sheets share the static cachedPhotos list. preloadPhotos can fill it ahead of time. setupView
 * either streams in the first photos when the list is empty, or checks for a newer photo to
 * prepend when it is not.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UploadSourceSheet implements OnCancelListener, OnClickListener, OnDismissListener {


    /**
     * One list is shared by every sheet, adapter and loader. setupView and PhotoLoadRunnable lock
     * on it.
     */
    static List<String> cachedPhotos = new ArrayList<>();
    private UploadOptions options;
    private String eventKey;
    private DialogPlus sheet;

    /**
     * Starts a background load only when nothing is cached, so a filled cache is not reloaded
     * here. The slow load runs outside the list's lock.
     */
    public static void preloadPhotos(final Context context) {
        if (cachedPhotos == null) {
            cachedPhotos = new ArrayList<>();
        }
        if (cachedPhotos.size() == 0) {
            Thread thread = new PhotoPreloadThread(context);
            thread.start();
        }
    }

    /**
     * The same rule as the Context version, but PhotoLoadRunnable loads without a context and
     * holds the lock for the whole load.
     */
    public static void preloadPhotos() {
        if (cachedPhotos == null) {
            cachedPhotos = new ArrayList<>();
        }
        if (cachedPhotos.size() == 0) { // still not load photos yet
            Thread thread = new Thread(new PhotoLoadRunnable());
            thread.start();
        }
    }

    /**
     * With null options, getOptions later supplies the defaults.
     */
    public UploadSourceSheet(final Context context) {
        this(context, null);
    }

    public UploadSourceSheet(Context context, UploadOptions uploadOptions) {
        this.options = uploadOptions;
        View v = LayoutInflater.from(context).inflate(R.layout.uploadlib_bottom_sheet, null);
        sheet = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(v))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener((OnClickListener) this)
                .setOnCancelListener((OnCancelListener) this)
                .setOnDismissListener((OnDismissListener) this)
                .create();
        setupView(v);
    }

    /**
     * The same setup as the two-argument constructor.
     */
    public UploadSourceSheet (Context context, UploadOptions uploadOptions, ViewGroup parent) {
        this.options = uploadOptions;
        View v = LayoutInflater.from(context).inflate(R.layout.uploadlib_bottom_sheet, null);
        sheet = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(v))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener((OnClickListener) this)
                .setOnCancelListener((OnCancelListener) this)
                .setOnDismissListener((OnDismissListener) this)
                .create();
        setupView(v);
    }

    /**
     * Created lazily. The defaults show the camera and gallery buttons, hide custom camera, and
     * leave backgroundColor at 0.
     */
    private UploadOptions getOptions() {
        if (options == null) {
            options = new UploadOptions();
        }
        return options;
    }

    public void show() {
        sheet.show();
    }

    /**
     * Called from onCancel; tells subscribers the user backed out without choosing.
     */
    protected void onCancelled() {
        EventBusFacade.postEvent(this.eventKey, new PickCancelEvent(this.eventKey));
    }

    protected void onCameraSelected() {
        EventBusFacade.postEvent(this.eventKey, new CapturePickEvent(this.eventKey));
    }

    protected void onGallerySelected() {
        EventBusFacade.postEvent(this.eventKey, new GalleryPickEvent(this.eventKey));
    }
    protected void onCustomCameraSelected() {
        EventBusFacade.postEvent(this.eventKey, new CustomCapturePickEvent(this.eventKey));
    }

    /**
     * Setup the view
     */
    public void setupView(View view) {
        // Blocks while a PhotoLoadRunnable holds the list.
        synchronized (cachedPhotos) {
            Context context = view.getContext();
            View sheetContainer = view.findViewById(R.id.bottom_sheet_container);
            // backgroundColor holds a color resource id. 0 means none was set, and the layout's
            // own background is kept.
            if(sheetContainer!=null && this.getOptions().backgroundColor>0) {
                sheetContainer.setBackgroundColor(ContextCompat.getColor(context,this.getOptions().backgroundColor));
            }
            // Each button is hidden with GONE, so it also takes no space in the layout.
            view.findViewById(R.id.btn_camera).setVisibility(this.getOptions().showCamera ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.btn_gallery).setVisibility(this.getOptions().showGallery ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.btn_custom_camera).setVisibility(this.getOptions().showCustomCamera ? View.VISIBLE : View.GONE);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new SpacingItemDecoration2((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, view.getResources().getDisplayMetrics())));
            // The adapter wraps the shared list directly. Photos the load tasks add through it go
            // into the cache for later sheets.
            ImageThumbnailAdapter adapter = new ImageThumbnailAdapter(cachedPhotos, this);
            LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(adapter);
            // only show the list when photos are already cached
            recyclerView.setVisibility(cachedPhotos != null && cachedPhotos.size() > 0 ? View.VISIBLE : View.GONE);
            // Both tasks are only started while the lock is held. execute returns at once, and
            // their later list changes happen after the lock is released.
            if (cachedPhotos != null && cachedPhotos.size() == 0) {
                new InitialPhotoLoadTask(this, context, recyclerView, adapter).execute();
            } else if (cachedPhotos != null && cachedPhotos.size() > 0){
                // load latest photos
                new LatestPhotoTask(this, context, adapter, recyclerView).execute();
            }
        }
    }

    /**
     * The checks are independent. Each matching button posts its pick event before the dialog is
     * dismissed.
     */
    @Override
    public void onClick(DialogPlus materialDialog, View view) {
        if (view.getId() == R.id.btn_camera) {
            onCameraSelected();
            materialDialog.dismiss();
        }
        if (view.getId() == R.id.btn_gallery) {
            onGallerySelected();
            materialDialog.dismiss();
        }
        if (view.getId() == R.id.btn_custom_camera) {
            onCustomCameraSelected();
            materialDialog.dismiss();
        }
    }

    /**
     * Only a cancel posts PickCancelEvent; choosing a button goes through onClick instead.
     */
    @Override
    public void onCancel(DialogPlus materialDialog) {
        onCancelled();
    }

    /**
     * Must be set before the sheet is shown, because every event posted by this class uses this
     * key.
     */
    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void  dismiss() {
        sheet.dismiss();
    }

    public boolean isShowing() {
        return sheet.isShowing();
    }

    /**
     * The event itself carries no key; only the routing uses eventKey.
     */
    @Override
    public void onDismiss(DialogPlus materialDialog) {
        EventBusFacade.postEvent(this.eventKey , new SheetDismissEvent());
    }

    /**
     * A fluent builder: each with* method sets one flag and returns this, so calls can be chained.
     */
    public static class UploadOptions {
        boolean showCamera = true;
        boolean showGallery = true;
        boolean showCustomCamera = false;
        /**
         * A color resource id; 0 leaves the default background.
         */
        int backgroundColor;

        public UploadOptions withCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public UploadOptions withGallery(boolean showGallery) {
            this.showGallery = showGallery;
            return this;
        }

        public UploadOptions withCustomCamera(boolean showCustomCamera) {
            this.showCustomCamera = showCustomCamera;
            return this;
        }

        public UploadOptions withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }

}
