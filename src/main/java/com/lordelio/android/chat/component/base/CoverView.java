/*
 * Abstract frame that shows a cover image loaded by URL and sends clicks on one child to a
 * CoverClickListener. Each constructor calls initView, which asks the subclass for its content
 * view and finds the image by getCoverImageResourceId. It also attaches the click listener to
 * another fixed child. The presenter is set later through setPresenter and read back through
 * getPresenter.
 */
package com.lordelio.android.chat.component.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.CoverClickListener;
import unnamed.CoverPresenter;
import unnamed.FrescoImageLoader;
import unnamed.Presenter;

public abstract class CoverView
        extends FrameLayout
        implements CoverPresenter.CoverPresenterView {

    private SimpleDraweeView coverImage;
    private CoverPresenter presenter;

    public CoverView(Context context) {
        super(context);
        initView();
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public CoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> basePresenterBinding) {
        presenter = (CoverPresenter) basePresenterBinding;
    }

    public CoverPresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void setCoverImageUrl(String url) {
        // Declared final so subclasses cannot change how the URL reaches the image view;
        // coverImage is null if the content view has no child with the cover id.
        FrescoImageLoader.setImageUrl(coverImage, url);
    }

    public abstract View inflateContentView();

    private void initView() {
        // Runs inside the superclass constructor, so a subclass's inflateContentView and
        // getCoverImageResourceId execute before the subclass's own fields are initialised and
        // must not depend on them.
        View contentView = inflateContentView();
        coverImage = (SimpleDraweeView) contentView.findViewById(getCoverImageResourceId());
        // The content view must contain this child, otherwise findViewById returns null and the
        // constructor throws NullPointerException.
        contentView.findViewById(2131821574).setOnClickListener(
                new CoverClickListener(this));
    }

    /** Override it to use with different cover view layout. */
    public int getCoverImageResourceId() {
        return 2131821616;
    }

    public SimpleDraweeView getCoverImage() {
        return coverImage;
    }
}
