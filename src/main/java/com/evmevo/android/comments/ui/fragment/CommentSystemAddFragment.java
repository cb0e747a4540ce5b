/*
 * Builds the add-comment screen and hands all of its views to a ComposerModule2 presenter, which
 * does the actual work. onCreate creates the presenter from the activity and the fragment
 * arguments, gives it the listener stored so far, and registers it as a lifecycle hook.
 * onCreateView inflates the layout and binds four groups of views to the presenter: the text
 * input, the secret option, the image preview and the media buttons. setListener must therefore be
 * called before onCreate, because the listener is copied into the presenter only once. hasContent
 * and submitComment only ask the presenter.
 */
package com.evmevo.android.comments.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import unnamed.Analytics;
import unnamed.AppResources;
import unnamed.ComposerModule2;

public class CommentSystemAddFragment extends LifecycleHookFragment {

    /**
     * Null until onCreate runs; onCreateView, hasContent and submitComment dereference it, so
     * calling any of them earlier throws NullPointerException.
     */
    protected ComposerModule2 presenter;

    /**
     * Only a holding place: onCreate copies it into the presenter once, and a later setListener
     * call does not reach the presenter.
     */
    private ComposerModule2.Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on every onCreate, including when the fragment is recreated, so each creation is
        // counted as a screen view.
        Analytics.trackScreen("compose");
        presenter = new ComposerModule2(getActivity());
        presenter.readArguments(getArguments());
        presenter.setListener(listener);
        // The hook is added before super.onCreate, so the presenter is already registered when the
        // base class's onCreate runs.
        addLifecycleHook(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.comment_system_add_fragment, container, false);
        // Char remaining
        EditText charRemainingEdittext = (EditText) view.findViewById(AppResources.id.commentEditText);
        TextView charRemainingTextView = (TextView) view.findViewById(AppResources.id.commentEditTextCharRemaining);
        // The edit text and its remaining-characters label are bound as a pair, so the presenter
        // can update the label as the input changes.
        presenter.bindCommentInput(charRemainingEdittext, charRemainingTextView, null, null);
        // Is secret
        CheckBox markAsSecretCheckbox = (CheckBox) view.findViewById(AppResources.id.markAsSecertCheckbox);
        TextView markAsSecretLabel = (TextView) view.findViewById(AppResources.id.markAsSecertLabel);
        View markAsSecretContainer = view.findViewById(AppResources.id.secretCommentContainer);
        // The container is passed along with the checkbox and label, so the presenter can show or
        // hide the whole secret-comment row.
        presenter.bindSecretOption(markAsSecretCheckbox, markAsSecretLabel, markAsSecretContainer, null);
        // Image preview
        View previewImageContainer = view.findViewById(AppResources.id.image_container);
        ImageView previewImageImageview = (ImageView) view.findViewById(AppResources.id.image);
        ImageButton previewImageRemoveButton = (ImageButton) view.findViewById(AppResources.id.btn_remove_image);
        // Add photo
        View addPhotoViaCameraButton = view.findViewById(AppResources.id.commentAddMediaFromCapture);
        // GONE rather than INVISIBLE, so a hidden camera button takes no space; the visibility is
        // decided once, when the view is created.
        addPhotoViaCameraButton.setVisibility(presenter.canCaptureMedia() ? View.VISIBLE : View.GONE);
        View addPhotoViaGalleryButton = view.findViewById(AppResources.id.commentAddMediaFromGallery);
        addPhotoViaGalleryButton.setVisibility(presenter.canPickFromGallery() ? View.VISIBLE : View.GONE);
        // Unlike the camera and gallery buttons, this button keeps whatever visibility the layout
        // gives it.
        View addPhotoViaChooserButton = view.findViewById(AppResources.id.commentAddMediaFromChooser);
        // bind
        presenter.bindImagePreview(previewImageContainer, previewImageImageview, previewImageRemoveButton);
        presenter.bindMediaButtons(null, addPhotoViaCameraButton, addPhotoViaGalleryButton, addPhotoViaChooserButton);
        return view;
    }

    /**
     * Takes effect only if called before onCreate; later calls change only this field.
     */
    public void setListener(ComposerModule2.Listener listener) {
        this.listener = listener;
    }

    public boolean hasContent() {
        return presenter.hasContent();
    }

    /**
     * Returns the presenter's result unchanged.
     */
    public boolean submitComment() {
        return presenter.submitComment();
    }

}
