/*
 * ImageView whose invalidate pulls the latest bitmap from a BitmapSource set through setAdapter,
 * so any invalidation can swap in a newly available image.
 */
package com.evmevo.android.lib.widget.aiv;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapSource;

public class AsyncImageView extends ImageView {
	BitmapSource bitmapSource;
	Bitmap currentBitmap;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void invalidate() {
		// Compares by reference: only a different Bitmap object from the source is applied.
		// Otherwise, or with no source, the view redraws normally.
		if(bitmapSource!=null&&currentBitmap!=bitmapSource.getBitmap()){
			currentBitmap=bitmapSource.getBitmap();
			setImageBitmap(currentBitmap);
		} else{
			super.invalidate();
		}
	}

	public void setAdapter(BitmapSource bitmapSource) {
		this.bitmapSource = bitmapSource;
	}
}
