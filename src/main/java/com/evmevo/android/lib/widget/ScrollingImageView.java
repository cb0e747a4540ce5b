/*
 * Draws a horizontally scrolling strip of bitmaps read from styled attributes, either one drawable
 * repeated or a random sequence of several. The constructor decodes each drawable scaled to the
 * screen height and builds frameOrder from sceneLength random picks, weighted by the optional
 * randomness array. It may then start running at once. onDraw tiles bitmaps from currentIndex at
 * offset scrollX across the clip width, then moves scrollX by the speed and schedules the next
 * frame while running, so start and setSpeed drive an animation loop that lives in onDraw. A
 * negative speed mirrors tile positions so the strip moves right instead of left.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.BitmapDecoder;
import unnamed.AppResources3.Styleable;
import unnamed.ViewUtils;

public class ScrollingImageView extends View {
    /**
     * Index into frameOrder of the leftmost drawn tile; it wraps modulo frameOrder.length, so the
     * scene repeats after sceneLength tiles.
     */
    private int currentIndex = 0;

    private List<Bitmap> bitmaps;
    private int[] frameOrder; // bitmap i refers to bitmaps.get(frameOrder[i])
    /**
     * Height of the tallest decoded bitmap, which onMeasure uses as the view height.
     */
    private int maxHeight = 0;

    /**
     * onDraw reuses this rect to receive the canvas clip on every frame instead of allocating one
     * per frame.
     */
    private Rect clipBounds = new Rect();
    /**
     * Left offset of the current tile; onDraw keeps it above minus that tile's width and at or
     * below zero.
     */
    private float scrollX = 0;

    /**
     * Pixels moved per frame. Only the magnitude sets the pace; the sign picks the direction in
     * translateX.
     */
    private float speed;
    private boolean running;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.ParallaxView, 0, 0);
        int initialState;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bitmapMode of 1 selects RGB_565; any other value gives ARGB_8888.
            options.inPreferredConfig = toBitmapConfig(ta.getInt(Styleable.ParallaxView_bitmapMode, 0));

            initialState = ta.getInt(Styleable.ParallaxView_initialState, 0);
            speed = ta.getDimension(Styleable.ParallaxView_speed, 10f);
            int sceneLength = ta.getInt(Styleable.ParallaxView_sceneLength, 1000);
            int randomnessId = ta.getResourceId(Styleable.ParallaxView_randomness, 0);

            int[] perImageRandomness = new int[0];
            
            // A resource id of 0 means the attribute is absent, which leaves every image with
            // weight 1.
            if (randomnessId > 0) {
                perImageRandomness = getResources().getIntArray(randomnessId);
            }
            
            // TYPE_REFERENCE: array of drawables, TYPE_STRING: single drawable
            int type;
            // In the layout editor, src is always read as a single drawable.
            if (isInEditMode()) {
                type = TypedValue.TYPE_STRING;
            } else {
                type = ta.peekValue(Styleable.ParallaxView_src).type;
            }

            if (type == TypedValue.TYPE_REFERENCE) {
                final int resId = ta.getResourceId(Styleable.ParallaxView_src, 0);
                TypedArray drawableIds = getResources().obtainTypedArray(resId);
                try {
                    int totalRandomness = 0;
                    // The sum only sizes the list capacity.
                    for (int i = 0, n = perImageRandomness.length; i < n; i++) {
                        totalRandomness += perImageRandomness[i];
                    }
                    
                    bitmaps = new ArrayList<Bitmap>(Math.max(drawableIds.length(), totalRandomness));
                    for (int i = 0, n = drawableIds.length(); i < n; i++) {
                        // Each drawable is added randomness times, so random.nextInt below picks
                        // it in proportion. Weights {3, 1} give the list [A, A, A, B], so A is
                        // chosen three times in four. Missing entries and values under 1 count as
                        // 1.
                        int randomness = perImageRandomness.length > 0 && i < perImageRandomness.length
                                ? Math.max(1, perImageRandomness[i]) : 1;

                        Bitmap bitmap = decodeScaledBitmap(getResources(), drawableIds.getResourceId(i, 0), options);
                        for (int r = 0; r < randomness; r++) {
                            bitmaps.add(bitmap);
                        }

                        Log.d("ScrollingImageView", "height=" + bitmap.getHeight() + ", width=" + bitmap.getWidth());
                        maxHeight = Math.max(bitmap.getHeight(), maxHeight);
                    }

                    Random random = new Random();
                    frameOrder = new int[sceneLength];
                    // Each scene position holds an index into the weighted list; sceneLength
                    // defaults to 1000 positions.
                    for (int i = 0; i < frameOrder.length; i++) {
                        frameOrder[i] = random.nextInt(bitmaps.size());
                    }
                } finally {
                    drawableIds.recycle();
                }
            } else if (type == TypedValue.TYPE_STRING) {
                Bitmap bitmap = decodeScaledBitmap(getResources(),
                        ta.getResourceId(Styleable.ParallaxView_src, 0), options);
                if (bitmap != null) {
                    bitmaps = Collections.singletonList(bitmap);
                    // With a single image, a one-entry frameOrder makes the same bitmap tile
                    // endlessly.
                    frameOrder = new int[] {0};
                    maxHeight = bitmaps.get(0).getHeight();
                    Log.d("ScrollingImageView", "height=" + bitmaps.get(0).getHeight() + ", width=" + bitmap.getWidth());
                } else {
                    bitmaps = Collections.emptyList();
                }
            }
        } finally {
            ta.recycle();
        }

        // An initialState of 0, the default, starts scrolling immediately.
        if (initialState == 0) {
            start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec size. The height is maxHeight, capped at the screen
        // height, because the expression below reduces to screenHeight whenever maxHeight exceeds
        // it.
        int height = this.maxHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        if (height > screenHeight) {
            height = Math.round(((float) screenHeight / height) * height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null || bitmaps.isEmpty()) {
            return;
        }

        canvas.getClipBounds(clipBounds);
        // Drops tiles that have scrolled fully off. With a 300 px tile and scrollX at -310,
        // scrollX becomes -10 and currentIndex advances by one.
        while (scrollX <= -getBitmapAt(currentIndex).getWidth()) {
            scrollX += getBitmapAt(currentIndex).getWidth();
            currentIndex = (currentIndex + 1) % frameOrder.length;
        }

        float x = scrollX;
        // Tiles consecutive bitmaps until the right edge of the clip is covered; the last tile may
        // extend past it.
        for (int i = 0; x < clipBounds.width(); i++) {
            Bitmap bitmapToDraw = getBitmapAt((currentIndex + i) % frameOrder.length);
            int width = bitmapToDraw.getWidth();
            canvas.drawBitmap(bitmapToDraw, translateX(width, x), 0, null);
            x += width;
        }

        // Each frame moves the strip and requests the next frame. A zero speed ends the loop.
        if (running && speed != 0) {
            scrollX -= Math.abs(speed);
            ViewUtils.postInvalidateOnAnimation(this);
        }
    }

    private Bitmap getBitmapAt(int i) {
        return bitmaps.get(frameOrder[i]);
    }

    private float translateX(float imageWidth, float x) {
        // A negative speed mirrors positions about the clip width. A 300 px tile at x=0 in a 1080
        // px clip is drawn at 780.
        if (speed < 0) {
            return clipBounds.width() - imageWidth - x;
        } else {
            return x;
        }
    }

    public void start() {
        // Repeated calls are ignored while already running.
        if (running) {
            return;
        }
        running = true;
        ViewUtils.postInvalidateOnAnimation(this);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Posting a redraw restarts the frame loop, which stops itself while speed is zero; when
        // not running, nothing is posted.
        if (running) {
            postInvalidate();
        }
    }

    private Bitmap.Config toBitmapConfig(int n) {
        switch (n) {
            case 0:
                return Bitmap.Config.ARGB_8888;

            case 1:
                return Bitmap.Config.RGB_565;

            default:
                return Bitmap.Config.ARGB_8888;
        }
    }

    /**
     * Decodes the bounds first, then samples down so the height fits the screen. A height of 3000
     * on a 1920 screen gives a ratio of 1.56, rounded to inSampleSize 2. The result is then fitted
     * to width × 1920, the image's own width. The options passed in are written to and are shared
     * by the caller across drawables, so inSampleSize is reset first.
     */
    private static Bitmap decodeScaledBitmap(Resources r, int id, BitmapFactory.Options o) {
        o.inSampleSize = 1;
    	BitmapDecoder.decodeBounds(r, id, o);
    	
        int maxHeight = r.getDisplayMetrics().heightPixels;
        int outHeight = o.outHeight;
        int scale;
        if (outHeight > maxHeight) {
            scale = o.inSampleSize = Math.round((float) outHeight / maxHeight);
            outHeight = maxHeight;
        } else {
            scale = 1;
        }
        // The flag is cleared so that decodeResource returns pixels, since the options object is
        // reused.
        o.inJustDecodeBounds = false;

        Bitmap source = BitmapFactory.decodeResource(r, id, o);
        Matrix m = new Matrix();

        // ScaleToFit.CENTER keeps the aspect ratio and fits inside the target. A 500×1500 source
        // with scale 2 on a 1920 px screen gets a 1000×1920 target and a factor of min(2, 1.28) =
        // 1.28, giving about 640×1920.
        m.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new RectF(0, 0, (float) source.getWidth() * scale, outHeight), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
    }

}
