/*
 * SimpleDraweeView that, once given a ratio through setDimension, takes the offered width and
 * derives its height from that ratio; if either ratio part is zero it measures as usual.
 */
package com.evmevo.android.lib.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class CustomRatioSimpleDraweeView extends SimpleDraweeView{

	private int ratioWidth = 0;
	private int ratioHeight = 0;
	private boolean matchWidth;

	public CustomRatioSimpleDraweeView(Context context) {
		super(context);
	}

	public CustomRatioSimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRatioSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(ratioWidth==0||ratioHeight==0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else{
			// For a 4:3 ratio at width 400, the factor is 0.75 and the height is 300.
			float aspectRatio = ratioHeight*1.0f/ratioWidth;
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = (int)(width*aspectRatio);
			// matchWidth caps the height at the width: a 1:2 ratio at width 400 gives 800, so the
			// height becomes 400 and the width 200.
			if(matchWidth&&height>width){
				height = width;
				width = (int)(width/aspectRatio);
			} else{
				width = View.MeasureSpec.getSize(widthMeasureSpec);
			}
			setMeasuredDimension(width, height);
		}
	}

	/**
	 * The new ratio takes effect on the next measure pass.
	 */
	public void setDimension(int width, int height) {
		ratioWidth = width;
		ratioHeight = height;
	}
}
