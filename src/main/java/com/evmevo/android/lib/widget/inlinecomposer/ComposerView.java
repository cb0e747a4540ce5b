/*
 * Builds an inline composer as a LinearLayout by inflating an editor layout into itself and
 * keeping its child views in public fields. Two XML attributes choose the layout resource and
 * whether inflation happens during construction or is deferred. When deferred, the overridden
 * setVisibility calls inflateEditor the first time the view becomes visible or invisible, and
 * bindViews then fills the fields. Until that happens every child-view field stays null.
 */
package com.evmevo.android.lib.widget.inlinecomposer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ComposerClickListener;
import unnamed.AppResources;

public class ComposerView extends LinearLayout {

    /**
     * Only bindViews fills these references; any of them may be null if the chosen layout lacks
     * the matching id, or if a lazy composer has not been inflated yet.
     */
    public EditText inputBox;
    public ImageButton removeImageButton;
    public View imageContainer;
    public ImageView imageView;
    public View actionBar;
    public View captureMediaView;
    public View albumMediaView;
    public View chooserMediaView;
    public View chooserAliasMediaView;
    public View anonymousContainer;
    public View inlineAnonymousContainer;
    public View focusHolder;

    public TextView hintLabel;
    public TextView submitButton;
    public View contentHolder;
    public View overlayDismissView;

    public CheckBox markSecretCheckbox;
    public TextView markSecretLabel;

    /**
     * Set once the editor layout has been inflated; setVisibility checks it so deferred inflation
     * runs only once.
     */
    boolean inflated;
    boolean lazyInflatable;
    /**
     * Layout inflated into this view, taken from the overriding-layout attribute, with the default
     * inline editor layout as fallback.
     */
    int layoutRes;

    public ComposerView(Context context) {
        super(context);

        // Field initializers, including clickListener, have already run after the super call, so
        // bindViews can attach that listener from here.
        loadAttributes(context, null);
    }
    
    public ComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public ComposerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
    }

    @SuppressWarnings("ResourceType")
    private void loadAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the array holds no values and
        // both defaults below apply.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.ComposerView);

        lazyInflatable = array.getBoolean(AppResources.Styleable.ComposerView_lazyInflatable, false);
        layoutRes = array.getResourceId(AppResources.Styleable.ComposerView_overriddingLayout, AppResources.Layout.inline_composer_editor);

        array.recycle();

        if (lazyInflatable) {
            // the editor layout is inflated on the first time the view becomes visible or invisible
            setVisibility(GONE);
            // A lazy composer has no children yet, so it tells the framework it does no drawing of
            // its own.
            setWillNotDraw(true);
        } else {
            LayoutInflater.from(context).inflate(layoutRes, this);
            bindViews();
            inflated = true;
        }
    }

    /**
     * Inflates layoutRes as children of this view and binds the fields; returns this view, not the
     * inflated child.
     */
    public View inflateEditor() {
        LayoutInflater.from(getContext()).inflate(layoutRes, this);
        bindViews();
        inflated = true;
        return this;
    }

    @Override
    public void setVisibility(int visibility) {

        if (!lazyInflatable) {
            super.setVisibility(visibility);
            return;
        }


        // Visibility is applied first, so inflation adds children to a view already in the
        // requested state.
        super.setVisibility(visibility);

        //we will inflate to view
        if (!inflated && (visibility == VISIBLE || visibility == INVISIBLE)) {
            inflateEditor();
        }
    }

    /**
     * Looks up each child by id in the inflated layout; ids missing from an overriding layout
     * leave their field null.
     */
    private void bindViews() {
        inputBox = (EditText) findViewById(AppResources.IdRes.input_container_hits_box);
        submitButton = (TextView) findViewById(AppResources.IdRes.inline_input_submit);
        actionBar = findViewById(AppResources.IdRes.inline_action_bar);
        captureMediaView = findViewById(AppResources.IdRes.addMediaFromCapture);
        albumMediaView = findViewById(AppResources.IdRes.addMediaFromAlbum);
        chooserMediaView = findViewById(AppResources.IdRes.addMediaFromChooser);
        chooserAliasMediaView = findViewById(AppResources.IdRes.addMediaFromChooserAlias);
        imageContainer = findViewById(AppResources.IdRes.image_container);
        imageView = (ImageView) findViewById(AppResources.IdRes.image);
        removeImageButton = (ImageButton) findViewById(AppResources.IdRes.btn_remove_image);

        markSecretCheckbox = (CheckBox) findViewById(AppResources.IdRes.markAsSecertCheckbox);
        // The secret checkbox and label are optional, so they are touched only when present; the
        // checkbox always starts unchecked after binding.
        if (markSecretCheckbox != null) {
            markSecretCheckbox.setChecked(false);
        }
        markSecretLabel = (TextView) findViewById(AppResources.IdRes.markAsSecertLabel);
        if (markSecretLabel != null) {
            markSecretLabel.setOnClickListener(clickListener);
        }
        anonymousContainer = findViewById(AppResources.IdRes.anonymous_container);
        inlineAnonymousContainer = findViewById(AppResources.IdRes.inline_anonymous_container);
        overlayDismissView = findViewById(AppResources.IdRes.input_overlay_dismiss);
        focusHolder = findViewById(AppResources.IdRes.input_focus_holder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Built with this view as its argument and used as the click handler of the secret label.
     */
    private ComposerClickListener clickListener = new ComposerClickListener(this);

}
