/*
 * RelativeLayout that hands both touch interception and its own touch handling to an optional
 * InterceptTouchListener, falling back to normal RelativeLayout behaviour when none is set. The
 * listener learns which layout it serves through setParent.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TouchEventRelativeLayout extends RelativeLayout {

	private InterceptTouchListener interceptTouchEventListener ;

	public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchEventRelativeLayout(Context context) {
		super(context);
	}

	public InterceptTouchListener getInterceptTouchEventListener() {
		return interceptTouchEventListener;
	}

	/**
	 * Detaches the previous listener before attaching the new one, so only the current listener
	 * has this layout as its parent; passing null restores default handling.
	 */
	public void setInterceptTouchEventListener(InterceptTouchListener interceptTouchEventListener) {
		if(this.interceptTouchEventListener!=null){
			this.interceptTouchEventListener.setParent(null);
		}

		if(interceptTouchEventListener!=null){
			interceptTouchEventListener.setParent(this);
		}
		this.interceptTouchEventListener = interceptTouchEventListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(interceptTouchEventListener!=null){
			// Returning true takes the rest of the gesture away from the children and routes it to
			// this layout's onTouchEvent.
			return interceptTouchEventListener.onInterceptTouchEvent(ev);
		} else{
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(interceptTouchEventListener!=null){
			return interceptTouchEventListener.onTouchEvent(event);
		} else{
			return super.onTouchEvent(event);
		}
	}

	/**
	 * setParent receives this layout on attach and null on detach.
	 */
	public interface InterceptTouchListener{
		public boolean onInterceptTouchEvent(MotionEvent ev);
		public boolean onTouchEvent(MotionEvent ev);

		public void setParent(ViewGroup parent);
	}
}
