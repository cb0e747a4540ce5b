/*
 * Keeps the unshortened text in fullText and marks it stale whenever the text or size changes. On
 * the next draw, fit lays the text out with StaticLayout at the content width and counts the lines
 * that fit the content height. It then trims the text word by word until the text plus an ellipsis
 * fits. setEllipsized sets a flag while it calls setText, so onTextChanged does not overwrite
 * fullText with the shortened text.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A multi-line TextView that cuts its text with an ellipsis so that it fits the view's height.
 * reset() drops the cut state, as a recycled row does before it is bound again.
 */
public class EllipsizingRectTextView extends TextView {

    private static final String ELLIPSIS = "\u2026";

    private CharSequence fullText;
    private boolean ellipsizing;
    private boolean stale = true;

    public EllipsizingRectTextView(Context context) {
        super(context);
    }

    public EllipsizingRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingRectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void reset() {
        fullText = null;
        stale = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Shortened text comes through here too; skipping it keeps fullText whole, so a later size
        // change can refit from the full text.
        if (!ellipsizing) {
            fullText = text;
            stale = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stale = true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Fitting waits for draw because the size is only known after layout; the stale flag
        // limits fitting to one pass per change.
        if (stale && fullText != null) {
            fit();
        }
        super.onDraw(canvas);
    }

    private void fit() {
        stale = false;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the size is zero; stale is already false, so the text stays as set until
        // the next size or text change.
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = fullText.toString();
        Layout layout = makeLayout(text, width);
        if (layout.getHeight() <= height) {
            setEllipsized(fullText);
            return;
        }
        int lines = 0;
        while (lines < layout.getLineCount() && layout.getLineBottom(lines) <= height) {
            lines++;
        }
        int end = lines == 0 ? 0 : layout.getLineEnd(lines - 1);
        String cut = text.substring(0, end).trim();
        // Shorten word by word until the text with its ellipsis fits the lines that are shown.
        while (cut.length() > 0 && makeLayout(cut + ELLIPSIS, width).getHeight() > height) {
            int space = cut.lastIndexOf(' ');
            // Without a space past index 0, one character is dropped per pass, so a single long
            // word still shrinks until it fits or is empty.
            cut = space > 0 ? cut.substring(0, space).trim() : cut.substring(0, cut.length() - 1);
        }
        setEllipsized(cut + ELLIPSIS);
    }

    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    private void setEllipsized(CharSequence text) {
        // Skips setText, and the relayout it causes, when the text on screen already matches.
        if (!text.toString().equals(getText().toString())) {
            ellipsizing = true;
            try {
                setText(text);
            } finally {
                ellipsizing = false;
            }
        }
    }
}
