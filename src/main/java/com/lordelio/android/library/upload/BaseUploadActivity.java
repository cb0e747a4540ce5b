/*
 * Base screen for uploading an image with a title and two checkbox options; subclasses supply the
 * upload id and the service intent. On a fresh start it reads the temporary file path and GIF flag
 * from the launching intent and posts an UploadRequest for that file to the UploadManager
 * singleton at once. On recreation it restores the id, path and flag from the saved state.
 * onResume starts a BitmapLoadThread for this activity, and onImageReady shows mBitmap when it is
 * set. Tapping upload checks the title length, then posts the metadata under the same upload id
 * and starts the service with command 2.
 */
package com.lordelio.android.library.upload;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.common.fancydialog.HoloProgressDialogFragment;

import java.util.ArrayList;

import unnamed.BitmapLoadThread;
import unnamed.R;
import unnamed.UploadIdUtils;
import unnamed.UploadManager;
import unnamed.UploadMeta;
import unnamed.UploadMetaBuilder;
import unnamed.UploadRequest;
import unnamed.UploadResultReceiver;

public abstract class BaseUploadActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BaseUploadActivity";
    private static final boolean DEBUG = false;

    /**
     * Public so code outside the activity can set it; cleared in onPause, and a new load thread is
     * started in each onResume.
     */
    public Bitmap mBitmap;
    public String mTmpPath;
    private String mUploadId;
    private boolean mIsGif = false;

    /**
     * Created during field initialization, so an overriding createBroadcastReceiver runs before
     * the subclass's own fields are initialized; a null result turns off registration in onStart
     * and onStop.
     */
    BroadcastReceiver mReceiver = createBroadcastReceiver();

    /**
     * Result codes of checkTitle; the limits below are defaults that subclasses can change through
     * getTitleLenLimit and getTitleLenMin.
     */
    private static final int TITLE_TOO_LONG = 1;
    private static final int TITLE_TOO_SHORT = 2;
    private static final int TITLE_OK = 0;

    private static final int TITLE_LEN_LIMIT = 120;
    private static final int TITLE_LEN_MIN = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this runs first, even if
        // canCreate then finishes the activity.
        requestWindowsFeatures();
        if (!canCreate()) {
            finish();
            return;
        }

        setContentView(getContentResId());

        UploadManager.getInstance().init(getApplicationContext());

        if (savedInstanceState == null) {
            // generateUploadId is abstract, so each subclass decides the id; the file upload is
            // posted here, before the user has entered any metadata.
            mUploadId = generateUploadId();

            // get the tmp file path and hand it to the upload manager
            Intent intent = getIntent();
            mTmpPath = intent.getStringExtra("tmp_path");
            mIsGif = intent.getBooleanExtra("is_gif", false);

            UploadManager.getInstance().post(new UploadRequest(mUploadId, mTmpPath));
        } else {
            mUploadId = savedInstanceState.getString("upload_id");
            mTmpPath = savedInstanceState.getString("tmp_path");
            mIsGif = savedInstanceState.getBoolean("is_gif");

            // A missing id is regenerated with UploadIdUtils rather than the subclass's generator,
            // while a missing path ends the screen, since there is no file to show or upload.
            if (mUploadId == null) {
                mUploadId = UploadIdUtils.createId();
            }

            if (mTmpPath == null) {
                finish();
                return;
            }
        }

        initView();

    }

    public int getTitleLenLimit() {
        return TITLE_LEN_LIMIT;
    }

    public int getTitleLenMin() {
        return TITLE_LEN_MIN;
    }

    public int getContentResId() {
        return R.layout.uploadlib_activity_upload;
    }

    @Override
    public void onResume() {
        super.onResume();

        new BitmapLoadThread(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with onStop, so meta callbacks are received only while the
        // activity is started.
        if (mReceiver != null) {
            registerReceiver(mReceiver, new IntentFilter("com.lordelio.android.library.upload.META_CALLBACK"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("upload_id", mUploadId);
        outState.putString("tmp_path", mTmpPath);
        outState.putBoolean("is_gif", mIsGif);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The rows toggle their checkboxes here because initView makes the unsafe checkbox itself
        // unclickable; the upload button proceeds only when isInputParamValid returns true.
        if (id == R.id.unsafeRow) {
            toggleUnsafe();
        } else if (id == R.id.publishFbRow) {
            togglePublishFb();
        } else if (id == R.id.uploadlib_abUploadBtn) {
            if (isInputParamValid()) {
                // do upload here
                doUpload();
            }
        }
    }

    protected void initView() {
        View unsafeView = findViewById(R.id.unsafeRow);
        unsafeView.setOnClickListener(this);
        View unsafeCb = unsafeView.findViewById(R.id.unsafeCheckbox);
        unsafeCb.setClickable(false);

        TitleTextWatcher titleTextWatcher = new TitleTextWatcher();
        EditText titleEt = getTitleView();
        titleEt.addTextChangedListener(titleTextWatcher);
        titleEt.setOnFocusChangeListener(titleTextWatcher);
        // Count 0 shows the full limit, 120 by default, before the user types.
        updateTextCount(0);
    }

    private void toggleUnsafe() {
        CompoundButton cb = (CompoundButton)findViewById(R.id.unsafeCheckbox);
        cb.toggle();
    }

    private void togglePublishFb() {
        CheckBox cb = (CheckBox)findViewById(R.id.publishFbCheckbox);
        cb.toggle();
    }

    /**
     * Overridable defaults; of these, canCreate returning false makes onCreate finish the
     * activity.
     */
    public boolean showPublishFacebook() {
        return true;
    }

    public boolean canCreate() {
        return true;
    }

    public boolean onReadyToUpload() { return true; }

    public String getPickChooserTitle() { return null; }
    public String getCaptureChooserTitle() { return null; }

    private String getInputText(int res) {
        EditText et = (EditText) findViewById(res);
        return et.getText().toString();
    }

    private boolean getCompoundButtonValue(int res) {
        CompoundButton cb = (CompoundButton) findViewById(res);
        // Returns false when the view is absent, so a layout without one of the checkboxes still
        // yields a value.
        return cb == null ? false : cb.isChecked();
    }

    private void showLoading() {
        if (!isFinishing()) {
            // Reuses a dialog already tagged loading instead of adding a second one; nothing is
            // shown while finishing.
            DialogFragment newFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("loading");

            if (newFragment == null) {
                newFragment = HoloProgressDialogFragment.newInstance(getString(R.string.uploadlib_processing));
            }
            newFragment.show(getSupportFragmentManager(), "loading");
        }
    }

    public final void hideLoading() {
        if (!isFinishing()) {
            DialogFragment loadingFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
            if (!isFinishing() && loadingFragment != null) {
                // Dismissing with state loss allowed lets this run even after the activity state
                // has been saved.
                loadingFragment.dismissAllowingStateLoss();
            }
        }
    }

    private int checkTitle() {
        // Too long counts the raw length, too short the trimmed length: two spaces, abc, two
        // spaces has length 7 but trimmed 3, so it is too short, while 121 characters are too long
        // even if most are spaces.
        if (getTitleView().getText().length() > getTitleLenLimit()) {
            return TITLE_TOO_LONG;
        } else if (getTrimmedTextLength(getTitleView().getText().toString()) < getTitleLenMin()) {
            return TITLE_TOO_SHORT;
        }
        return TITLE_OK;
    }

    protected EditText getTitleView() {
        return (EditText) findViewById(R.id.title);
    }
    protected TextView getTextCountView() {
        return (TextView) findViewById(R.id.textCount);
    }

    protected int getTrimmedTextLength(String s) {
        return s.trim().length();
    }

    protected void afterTitleTextChanged(Editable editable) {

    }
    protected void onTitleTextFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Forwards each text change to the counter and then to afterTitleTextChanged, and focus
     * changes to onTitleTextFocusChange, so subclasses can react without a watcher of their own.
     */
    class TitleTextWatcher implements TextWatcher, View.OnFocusChangeListener {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) { }

        @Override
        public void afterTextChanged(final Editable editable) {
            int len = editable.length();
            updateTextCount(len);

            afterTitleTextChanged(editable);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            onTitleTextFocusChange(view, hasFocus);
        }
    }

    private void updateTextCount(final int count) {
        // Shows the limit minus the typed length, which goes negative past the limit: 125
        // characters with a limit of 120 show -5 in the warning color.
        final String remaining = String.format("%d", getTitleLenLimit() - count);
        TextView tv = getTextCountView();
        tv.setText(remaining);

        if (count <= getTitleLenLimit()) {
            tv.setTextColor(getResources().getColor(R.color.uploadlib_title_normal));
        } else {
            tv.setTextColor(getResources().getColor(R.color.uploadlib_title_warning));
        }
    }

    /**
     * Check user input, pop error if necessary. For subclass to override
     * @return true if valid, false otherwise
     */
    protected boolean isInputParamValid() {
        // -1 means no error; otherwise it holds the string resource shown in the toast.
        int error = -1;
        switch (checkTitle()) {
            case TITLE_TOO_LONG:
                error = R.string.uploadlib_title_too_long;
                break;
            case TITLE_TOO_SHORT:
                error = R.string.uploadlib_title_too_short;
                break;
        }

        boolean valid = error == -1;

        // No toast appears while finishing, but the result still reports the input as invalid.
        if (error != -1 && !isFinishing()) {
            Toast toast = Toast.makeText(this, error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        return valid;
    }

    protected void requestWindowsFeatures() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The ImageView is tagged with the temporary path, and nothing changes if no bitmap is loaded
     * yet.
     */
    public final void onImageReady() {
        if (mBitmap != null) {
            ImageView iv = (ImageView) findViewById(R.id.uploadlib_image);
            iv.setImageBitmap(mBitmap);
            iv.setTag(getPath());
        }
    }

    protected void doUpload() {
        showLoading();

        // Only the metadata list is posted to the manager; the file itself was posted in onCreate
        // under the same upload id.
        UploadRequest req = new UploadRequest();
        req.uploadId = getUploadId();
        req.uploadMeta = getUploadMeta();

        UploadManager.getInstance().post(req.uploadMeta);

        // Starts the service with command 2 and the upload id after the metadata has been posted.
        sendMetaIntent();
    }

    protected ArrayList<UploadMeta> getUploadMeta() {
        String title = getInputTitle();
        boolean nsfw = getNsfw();
        boolean publishFb = getPublishFb();
        return UploadMetaBuilder.build(mUploadId, title, nsfw, publishFb);
    }

    protected String getInputTitle() {
        return getInputText(R.id.title);
    }

    protected boolean getNsfw() {
        return getCompoundButtonValue(R.id.unsafeCheckbox);
    }

    protected boolean getPublishFb() {
        return getCompoundButtonValue(R.id.publishFbCheckbox);
    }

    protected void sendMetaIntent() {
        Intent i = newServiceIntent();
        fillMetaIntentExtra(i);

        startService(i);
    }

    /**
     * Differs from sendMetaIntent only in the command extra, 1 here and 2 there; both carry the
     * same upload id.
     */
    public void sendImageIntent() {
        Intent i = newServiceIntent();
        fillImageIntentExtra(i);

        startService(i);
    }

    public abstract Intent newServiceIntent();

    protected void fillMetaIntentExtra(Intent i) {
        i.putExtra("command", 2);
        i.putExtra("upload_id", mUploadId);
    }

    protected void fillImageIntentExtra(Intent i) {
        i.putExtra("command", 1);
        i.putExtra("upload_id", mUploadId);
    }

    /**
     * Called from the mReceiver field initializer, before any constructor body or onCreate runs.
     */
    protected BroadcastReceiver createBroadcastReceiver() {
        return new UploadResultReceiver(this);
    }

    public String getUploadId() {
        return mUploadId;
    }

    protected String getPath() {
        return mTmpPath;
    }

    public abstract String generateUploadId();
}
