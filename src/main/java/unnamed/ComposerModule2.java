/*
 * Keeps the state of one comment draft: its text, the attached image, the anonymous checkbox and
 * the id of the comment being replied to (parentId, -1 for none). readArguments should run before
 * the views are bound, because it sets the scope url, the prefill text and the allow flags that
 * binding and performUpdate read. attachComposerView wires every part of a ComposerView through
 * the bind methods. Each setting change goes through applyBuilder, which posts
 * ComposerUpdateRunnable to the main-thread handler. submitComment checks the draft, stores it as
 * a pending comment in the local database, posts RequestAddCommentEvent on the url and clears the
 * draft.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.DaoSession;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.otto.RequestAddCommentEvent;
import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The write box of a comment list and of the write screen: text input with a remaining-character
 * count, an image from the camera or the gallery, the anonymous (secret) option and the comment
 * being replied to. A submit stores the comment as a pending one and announces it with
 * RequestAddCommentEvent on the post's scope.
 */
public class ComposerModule2 extends ActivityLifecycleBase {

    /** Text changes and focus of the input box. */
    public interface Listener {
        /**
         * As onTextUpdated calls it, textCount is the number of characters left (MAX_LENGTH minus
         * the text length, so it can go below zero), hasTagOrImage is whether an image is
         * attached, and maxtextfield is MAX_LENGTH.
         */
        void onTextCountChanged(int textCount, boolean hasTagOrImage, int maxtextfield);

        /**
         * Forwarded by the focus listener that bindCommentInput sets on the input box.
         */
        void onTextFocusChange(View v, boolean hasFocus);
    }

    /**
     * Declares nothing of its own, so an instance is passed to setListener like any Listener.
     */
    public interface TextChangeListener extends Listener {
    }

    /** Called when the composer opens for writing or closes. */
    public interface StateListener {
        /**
         * setEditing calls it only when the state really changes, not on repeated opens or closes.
         */
        void onEditingChanged(boolean editing);
    }

    /** Decides whether a comment may be sent; false keeps the draft. */
    public interface PostListener {
        /**
         * submitComment passes the trimmed text and a parentId of -1 when the draft is not a
         * reply. Returning false makes the submit return false, and nothing is stored or cleared.
         */
        boolean onPost(ComposerModule2 composer, String text, boolean anonymous, Uri image, long parentId);
    }

    /**
     * Limits the untrimmed text length. For example, 1005 characters give a remaining count of -5,
     * and submitComment refuses the draft.
     */
    static final int MAX_LENGTH = 1000;
    /**
     * onActivityResult accepts a picked image only under this request code.
     */
    static final int REQUEST_MEDIA = 4401;

    final Context context;
    final Fragment fragment;
    /**
     * Runs the posted settings updates and keyboard runnables later, on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts with camera and gallery allowed, anonymous not allowed and enabled false. With a
     * ComposerView attached, the input stays disabled until setEnabled(true).
     */
    final ComposerBuilder builder = new ComposerBuilder();

    private Listener listener;
    private StateListener stateListener;
    private PostListener postListener;
    private ProgressDialog progressDialog;
    private boolean useBundleConfig = true;
    private boolean editing;

    private Bundle arguments;
    private String url;
    /**
     * Any negative value means a top-level comment. storePending tests parentId >= 0.
     */
    private long parentId = -1;
    private String prefill;
    /**
     * updateText maps null to "", so the length checks here do not fail on a null text.
     */
    private String text = "";
    private Uri image;
    private String label;
    private int iconRes;

    private EditText inputView;
    private TextView remainingView;
    private CheckBox optionCheckBox;
    private View optionContainer;
    private View imageContainer;
    private ImageView imageView;
    private View captureButton;
    private View galleryButton;
    private View chooserButton;
    View mediaSource; // the media button last tapped
    private ComposerView composerView;

    public ComposerModule2(Context context) {
        this(context, null);
    }

    public ComposerModule2(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        // When "url" is absent the "scope" value is used. The result is both the database url of
        // the pending comment and the bus key of the event.
        url = args.getString("url", args.getString("scope"));
        parentId = args.getLong("parent", -1);
        prefill = args.getString("prefill");
        arguments = args;
        // Runs after the arguments are stored, so their allow flags override the builder defaults.
        applyBundleConfig();
    }

    /** With the bundle config, the allow flags come from the arguments; else the caller sets them. */
    private void applyBundleConfig() {
        // A missing key keeps the builder's current value as the default.
        if (useBundleConfig && arguments != null) {
            builder.setAllowAnonymous(arguments.getBoolean("allowAnonymous", builder.allowAnonymous));
            builder.setAllowCameraImage(arguments.getBoolean("allowCameraImage", builder.allowCameraImage));
            builder.setAllowGalleryImage(arguments.getBoolean("allowGalleryImage", builder.allowGalleryImage));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPostListener(PostListener postListener) {
        this.postListener = postListener;
    }

    public void setUseBundleConfig(boolean useBundleConfig) {
        // Turning the flag back on re-reads the stored arguments. Turning it off leaves the values
        // already copied in place.
        this.useBundleConfig = useBundleConfig;
        applyBundleConfig();
    }

    public void setEnabled(boolean enabled) {
        builder.enabled = enabled;
        applyBuilder();
    }

    public ComposerBuilder getBuilder() {
        return builder;
    }

    /** Shows the builder's settings on the bound views once they are there. */
    public void applyBuilder() {
        handler.post(new ComposerUpdateRunnable(this));
    }

    /**
     * performUpdate dereferences inputView without a null check, so it needs this to be true.
     */
    boolean canUpdate() {
        return inputView != null;
    }

    void performUpdate() {
        if (builder.hint != null) {
            inputView.setHint(builder.hint);
        }
        // A composer bound only through the separate bind methods (no ComposerView) has its input
        // enabled whatever builder.enabled says.
        inputView.setEnabled(builder.enabled || composerView == null);
        if (optionContainer != null) {
            optionContainer.setVisibility(builder.allowAnonymous ? View.VISIBLE : View.GONE);
        }
        if (optionCheckBox != null) {
            optionCheckBox.setEnabled(builder.allowAnonymous);
            // Unchecking the box when anonymous is not allowed keeps a hidden checkbox from making
            // submitComment send the comment anonymously.
            if (!builder.allowAnonymous) {
                optionCheckBox.setChecked(false);
            }
        }
        setVisible(captureButton, canCaptureMedia());
        setVisible(galleryButton, canPickFromGallery());
        // The chooser is shown when at least one of the two sources is allowed.
        setVisible(chooserButton, canCaptureMedia() || canPickFromGallery());
        if (composerView != null && composerView.submitButton != null) {
            if (label != null) {
                composerView.submitButton.setText(label);
            }
            // An iconRes of 0 removes the left drawable. The label, by contrast, is only replaced
            // when one was set.
            composerView.submitButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        showImage();
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ComposerModule2 setLabel(String label) {
        this.label = label;
        applyBuilder();
        return this;
    }

    public ComposerModule2 setIconRes(int iconRes) {
        this.iconRes = iconRes;
        applyBuilder();
        return this;
    }

    public boolean canCaptureMedia() {
        return builder.allowCameraImage;
    }

    public boolean canPickFromGallery() {
        return builder.allowGalleryImage;
    }

    boolean isDebugEnabled() {
        return Log.isLoggable("ComposerModule", Log.DEBUG);
    }

    /**
     * Created once, on first use, and reused afterwards.
     */
    ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    View getInputView() {
        return inputView;
    }

    CheckBox getOptionCheckBox() {
        return optionCheckBox;
    }

    // ---- binding

    public void bindCommentInput(EditText input, TextView remaining, View focusHolder, View hintLabel) {
        inputView = input;
        remainingView = remaining;
        input.addTextChangedListener(new ComposerTextWatcher(this));
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onTextFocusChange(v, hasFocus);
                }
            }
        });
        // The prefill goes in only when the box is empty, so binding the input again does not
        // overwrite a draft.
        if (!TextUtils.isEmpty(prefill) && input.getText().length() == 0) {
            input.setText(prefill);
        }
        // The count is computed from the stored text field, which updateText maintains.
        onTextUpdated();
        applyBuilder();
    }

    public void bindSecretOption(CheckBox checkBox, TextView label, View container, View inlineContainer) {
        optionCheckBox = checkBox;
        optionContainer = container;
        if (label != null) {
            label.setOnClickListener(new CheckBoxToggleListener(this));
        }
        applyBuilder();
    }

    public void bindImagePreview(View container, ImageView image, View removeButton) {
        imageContainer = container;
        imageView = image;
        if (removeButton != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setImage(null);
                }
            });
        }
        showImage();
    }

    public void bindMediaButtons(View actionBar, View capture, View gallery, View chooser) {
        captureButton = capture;
        galleryButton = gallery;
        chooserButton = chooser;
        // One listener instance serves all three media buttons.
        View.OnClickListener click = new MediaSourceClickListener(this);
        for (View v : new View[]{capture, gallery, chooser}) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
        applyBuilder();
    }

    public void attachComposerView(ComposerView view) {
        composerView = view;
        // composerView is kept even when there is no input box, but then nothing is bound and
        // canUpdate stays false.
        if (view.inputBox == null) {
            return;
        }
        // Passes null for the counter view, so a ComposerView shows no remaining-character count.
        bindCommentInput(view.inputBox, null, view.focusHolder, view.hintLabel);
        bindSecretOption(view.markSecretCheckbox, view.markSecretLabel, view.anonymousContainer, view.inlineAnonymousContainer);
        bindImagePreview(view.imageContainer, view.imageView, view.removeImageButton);
        bindMediaButtons(view.actionBar, view.captureMediaView, view.albumMediaView, view.chooserMediaView);
        if (view.submitButton != null) {
            view.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
        }
        view.inputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWriting();
            }
        });
        if (view.overlayDismissView != null) {
            view.overlayDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the composer but keeps the draft; dismiss is the method that also
                    // clears it.
                    hideKeyboard();
                    collapse();
                }
            });
        }
    }

    // ---- text

    void updateText(String text) {
        this.text = text == null ? "" : text;
    }

    void onTextUpdated() {
        // For example, 990 characters give 10 remaining.
        int remaining = MAX_LENGTH - text.length();
        if (remainingView != null) {
            remainingView.setText(String.valueOf(remaining));
        }
        if (listener != null) {
            listener.onTextCountChanged(remaining, image != null, MAX_LENGTH);
        }
    }

    public boolean hasContent() {
        // Text made only of whitespace counts as empty, unless an image is attached.
        return text.trim().length() > 0 || image != null;
    }

    public void clearInput() {
        setImage(null);
        if (optionCheckBox != null) {
            optionCheckBox.setChecked(false);
        }
        // With no input bound, the stored text is cleared directly.
        if (inputView != null) {
            inputView.setText("");
        } else {
            updateText("");
        }
    }

    // ---- media

    /** The capture button opens the builder's target (the camera), the album button the gallery, the chooser either. */
    void openMediaSource() {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // With no navTarget, or after the gallery button, only the gallery opens. The capture
        // button opens a copy of navTarget. Any other case, including a null mediaSource, opens a
        // chooser that offers the gallery with the camera as an extra option.
        Intent intent = builder.navTarget == null || mediaSource == galleryButton ? gallery
                : mediaSource == captureButton ? new Intent(builder.navTarget)
                : Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(builder.navTarget)});
        // The fragment is preferred so that the result reaches its onActivityResult. With no
        // fragment and a context that is not an Activity, nothing starts.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_MEDIA);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_MEDIA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result without a uri, leaves the current image unchanged.
        if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            setImage(data.getData());
        }
    }

    void setImage(Uri uri) {
        image = uri;
        showImage();
        // Notifies the listener, because hasTagOrImage depends on the image.
        onTextUpdated();
    }

    private void showImage() {
        setVisible(imageContainer, image != null);
        if (imageView != null) { // BitmapFactory: the host (Robolectric) runs no ImageDecoder, which setImageURI takes
            // A null resource is allowed in try-with-resources, so a null image yields a null
            // stream and clears the bitmap. A stream that cannot be opened also clears it.
            try (InputStream in = image == null ? null : context.getContentResolver().openInputStream(image)) {
                imageView.setImageBitmap(in == null ? null : BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                imageView.setImageBitmap(null);
            }
        }
    }

    // ---- writing state

    public boolean isEditing() {
        return editing;
    }

    private void setEditing(boolean editing) {
        // This check is what keeps onEditingChanged from firing twice for the same state.
        if (this.editing != editing) {
            this.editing = editing;
            if (stateListener != null) {
                stateListener.onEditingChanged(editing);
            }
        }
    }

    public void startWriting() {
        setEditing(true);
        if (inputView != null) {
            inputView.requestFocus();
            // The keyboard is shown from a posted runnable, after the focus request.
            handler.post(new ShowKeyboardRunnable(this));
        }
    }

    /** Opens the composer as a reply to the given comment, with the given text in the box. */
    public void showReply(long parentCommentDbId, String defaultText) {
        // Set even when no input is bound. A null defaultText keeps whatever is already in the
        // box.
        parentId = parentCommentDbId;
        if (inputView != null && defaultText != null) {
            inputView.setText(defaultText);
            handler.post(new ShowKeyboardForEditRunnable(this, inputView));
        }
        startWriting();
    }

    /** Forgets the reply target; the text stays. */
    public void resetState() {
        parentId = -1;
    }

    public void hideKeyboard() {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }
            // Dropping focus also triggers the focus listener, which reports hasFocus false.
            inputView.clearFocus();
        }
    }

    public void collapse() {
        setEditing(false);
    }

    /**
     * Clears the draft and the reply target as well as closing the composer, unlike collapse.
     */
    public void dismiss() {
        hideKeyboard();
        clearInput();
        resetState();
        collapse();
    }

    // ---- submit

    /**
     * Sends the draft: empty or over-long text sends nothing, and the post listener may refuse it;
     * then the draft stays. Otherwise the comment is stored as a local pending comment of the
     * post's url and announced with RequestAddCommentEvent on that scope, where the comment
     * screen's event handler hands it to the comment create task. Returns whether it was sent.
     */
    public boolean submitComment() {
        // The length check uses the untrimmed text, while the listener and the database receive
        // the trimmed text.
        if (!hasContent() || text.length() > MAX_LENGTH) {
            return false;
        }
        boolean anonymous = optionCheckBox != null && optionCheckBox.isChecked();
        // The listener sees parentId before resetState clears it.
        if (postListener != null && !postListener.onPost(this, text.trim(), anonymous, image, parentId)) {
            return false;
        }
        // storePending runs before the event is built, and the draft is cleared only after it is
        // stored and posted. resetState must come after storePending, because storePending still
        // reads parentId.
        EventBus2.post(url, new RequestAddCommentEvent(storePending(anonymous)));
        hideKeyboard();
        clearInput();
        resetState();
        return true;
    }

    /** The local copy of the comment and its pending list item share one key, as the sender reads them. */
    private PendingCommentListItem storePending(boolean anonymous) {
        DaoSession session = CommentDatabase.getInstance().daoSession;
        Comment comment = new Comment();
        comment.setCreatedAt(text.trim()); // its text, url, no votes yet and time, as ModelFactory.toComment stores them
        comment.setContent(url);
        comment.setScore(0);
        comment.setStatus(0);
        // Seconds since the epoch, taken from the Clock wrapper.
        comment.setReplyCount((int) (Clock.currentTimeMillis() / 1000));
        comment.setMediaUrl(image == null ? null : image.toString());
        comment.setVoted(anonymous); // isAnonymous, as ModelFactory.toComment stores it
        comment.setUpvoteCount(1); // its nesting level, as ModelFactory.toComment stores the server's
        // A reply is one nesting level below its parent. For example, replying to a level-2
        // comment stores 3, while a top-level comment keeps 1.
        if (parentId >= 0) {
            comment.setParent(session.getCommentDao().load(parentId));
            comment.setUpvoteCount(comment.getParent().getUpvoteCount() + 1);
        }
        // The comment is inserted first because the pending item takes comment.getId() as its own
        // key.
        session.getCommentDao().insert(comment);
        PendingCommentListItem pending = new PendingCommentListItem();
        pending.setId(comment.getId());
        pending.setUrl(url);
        pending.setTimestamp(parentId >= 0 ? parentId : 0); // the listing shows a reply after the row of this key
        // Holds the creation time in milliseconds, while the comment itself stores seconds.
        pending.setLft(Clock.currentTimeMillis());
        pending.setPosition(CommentConstant.STATUS_PROCESSING);
        pending.setComment(comment);
        // Both rows are inserted before the caller posts the event carrying this item.
        session.getPendingCommentListItemDao().insert(pending);
        return pending;
    }
}
