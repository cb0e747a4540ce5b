/*
 * Turns vertical drags on a parent layout into a swipe gesture: the content view follows the
 * finger while the parent's background fades, and on release the gesture counts as a swipe or
 * snaps back. onInterceptTouchEvent claims the stream once a single finger moves more than 5
 * pixels. onTouchEvent then runs handleTouchEvent, which moves the child found by contentViewId,
 * fades the background and notifies the SwipeListener. Both paths share the drag origin, direction
 * and tracking flags. setParent must be called before touches arrive, because views are looked up
 * through parent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evmevo.android.lib.widget.TouchEventRelativeLayout;
import android.support.v4.view.MotionEventCompat;

@SuppressLint("NewApi")
public class SwipeFadeHandler implements TouchEventRelativeLayout.InterceptTouchListener {
  public interface SwipeListener {

    public boolean canSwipe();

    public void onMoved();

    public void onTouchDown();

    public void onReleased();

    public void onSwiped(int direction);

    public void onCancelled();

    public void onSwipeStarted(int direction);
  }

  /**
   * OR'd under the computed alpha byte, so only its low 24 bits should carry color.
   */
  int baseColor;
  protected int direction;
  protected int lastDirection;
  protected boolean tracking = false;
  protected boolean dragging;
  protected boolean swipeStarted = false;
  protected float dragOriginY;
  protected float touchDownY;
  protected float dragDistance;
  /**
   * A drag longer than this on release counts as a swipe; it defaults to a quarter of the screen
   * height.
   */
  protected float threshold = 0f;
  /**
   * The drag length treated as full fade progress; the three-argument constructor does not change
   * it.
   */
  protected float maxDistance = 0f;
  protected float lastTranslation;
  protected int currentColor = 0;
  private ViewGroup parent;
  private SwipeListener listener;
  private AccelerateInterpolator interpolator;
  private int contentViewId;
  ColorDrawable[] colors;
  TransitionDrawable background;

  public SwipeFadeHandler(Context context, int contentViewId) {
    // Example: a screen height of 1920 gives threshold 480 and maxDistance 960. The division is
    // integer division before the cast.
    threshold = (float) (DisplayUtils2.getScreenSize(context).y / 4);
    maxDistance = threshold * 2.0f;
    this.interpolator = new AccelerateInterpolator();
    this.contentViewId = contentViewId;
    colors = new ColorDrawable[] {
      new ColorDrawable(),
      new ColorDrawable()
    };
    // Fades from the release color to opaque baseColor when a drag snaps back.
    background = new TransitionDrawable(colors);
    lastDirection = 0;
    direction = 0;
  }

  public SwipeFadeHandler(Context context, int contentViewId, int threshold) {
    this(context, contentViewId);
    // With a default threshold of 480, a passed 3000 exceeds 1920 and keeps 480, while a passed
    // 1000 becomes 1000 / 4 = 250.
    this.threshold = threshold > this.threshold * 4 ? this.threshold : threshold / 4;
  }

  public void setListener(SwipeListener listener) {
    this.listener = listener;
  }

  protected boolean canStartSwipe() {
    // Without a listener, swiping is always allowed.
    return this.listener != null ? this.listener.canSwipe() : true;
  }

  protected void notifyTouchDown() {
    if (listener != null) {
      listener.onTouchDown();
    }
  }

  protected void notifyMoved() {
    if (listener != null) {
      listener.onMoved();
    }
  }

  protected void notifyReleased() {
    if (listener != null) {
      listener.onReleased();
    }
  }

  protected void notifySwipeStarted() {
    // Fires at most once per gesture; reset clears the flag for the next one.
    if (!swipeStarted) {
      swipeStarted = true;
      if (listener != null) {
        listener.onSwipeStarted(this.getDirection());
      }
    }
  }

  protected void notifySwiped() {
    if (listener != null) {
      listener.onSwiped(this.getDirection());
    }
  }

  protected void notifyCancelled() {
    if (listener != null) {
      listener.onCancelled();
    }
  }

  @Override
  public void setParent(ViewGroup parent) {
    this.parent = parent;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // touchDownY and lastDirection are recorded after handling, so the next intercepted move
    // compares against the last Y seen here.
    boolean result = this.handleTouchEvent(event);
    touchDownY = event.getY();
    lastDirection = this.direction;
    return result;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean result = false;

    int action = MotionEventCompat.getActionMasked(event);
    // Up or cancel ends any drag, so the next gesture starts untracked.
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      reset();
    } else {
      // if have other finger inside pinch/zoom, behave as cancel
      if (event.getPointerCount() > 1) {
        reset();
      } else {
        switch (action) {
          case MotionEvent.ACTION_MOVE: {
            // Intercept never handles ACTION_DOWN, so the first move sets the origin.
            if (!tracking) {
              tracking = true;
              dragOriginY = event.getY();
            }
            dragDistance = event.getY() - dragOriginY;
            direction = compareDirection(event.getY(), touchDownY);
            // After the 5-pixel slop, the origin moves to the current Y so the child's offset
            // starts at 0 instead of jumping by the slop.
            if (!dragging && Math.abs(dragDistance) > 5) {
              dragOriginY = event.getY();
              dragging = true;
            }
            if (dragging) {
              result = true;
            }

            break;
          }

          default:
            break;
        }
      }
    }

    return result;
  }

  public boolean handleTouchEvent(MotionEvent event) {
    boolean result = true;

    // getAction is compared unmasked, so secondary-pointer events carry index bits, fall into
    // default and return false.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // If the listener refuses, tracking stays false and later moves leave the view alone.
        if (canStartSwipe()) {
          tracking = true;
          dragOriginY = event.getY();
          dragDistance = 0;
          lastTranslation = 0;
          notifyTouchDown();
        }
        break;

      case MotionEvent.ACTION_UP:
        // reset does not clear dragDistance, so the threshold check below still sees the final
        // drag.
        result = false;
        reset();
        if (canStartSwipe()) {
          // Example: with threshold 480, a 500-pixel drag either way is a swipe, while a 300-pixel
          // drag snaps back.
          if (Math.abs(dragDistance) > threshold) {
            notifySwiped();
          } else {
            notifyReleased();
            notifyCancelled();
            View childView = this.parent.findViewById(contentViewId);
            // The real offset drops to 0 while the animation below runs from the released offset
            // back to 0. fillAfter keeps the view at 0 afterward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              childView.setTranslationY(0);
            }
            Animation animation = new TranslateAnimation(0.0f, 0.0f, this.dragDistance, 0.0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            childView.startAnimation(animation);

            // The background starts at the color shown at release and reaches opaque baseColor
            // over 400 ms. Before Jelly Bean, a new TransitionDrawable is built from the fresh
            // drawables that updateColors made.
            updateColors();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              background.resetTransition();
            } else {
              background = new TransitionDrawable(colors);
            }
            DisplayUtils2.setBackground(parent, background);
            background.startTransition(400);
          }
        }

        break;

      case MotionEvent.ACTION_MOVE:
        // A listener refusing mid-drag clears tracking, so this move is skipped.
        if (!canStartSwipe()) {
          reset();
        }
        if (tracking) {
          dragDistance = event.getY() - dragOriginY;
          View childView = this.parent.findViewById(contentViewId);
          // setTranslationY needs API 11. Older devices fake it with a zero-length, fill-after
          // animation from the previous offset, kept in lastTranslation.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            childView.setTranslationY(dragDistance);
          } else {
            Animation animation = new TranslateAnimation(0.0f, 0.0f, lastTranslation, this.dragDistance);
            animation.setFillAfter(true);
            animation.setDuration(0);
            childView.startAnimation(animation);
            lastTranslation = dragDistance;
          }

          // Example: dragDistance 480 with maxDistance 960 gives ratio 0.5. The default
          // AccelerateInterpolator squares this to 0.25, so the alpha is (int) (255 * 0.75) = 191.
          float ratio = Math.abs(dragDistance / maxDistance);
          currentColor = computeAlphaColor(ratio) | baseColor;
          this.parent.setBackgroundColor(currentColor);
          // With maxDistance 960, the start is reported once the drag passes 48 pixels.
          if (ratio > 0.05) {
            notifySwipeStarted();
          }
          notifyMoved();
          break;
        }
        break;

      default:
        result = false;
        break;
    }

    return result;
  }

  private void reset() {
    tracking = dragging = swipeStarted = false;
  }

  private int computeAlpha(float alpha) {
    // The cap stops the fade at 0.6, where 0.36 squared progress leaves alpha 163, so the
    // background never goes below that.
    if (alpha > 0.6f) {
      alpha = 0.6f;
    }
    float ratio = 1.0f - interpolator.getInterpolation(alpha);
    return (int) (0xff * ratio);
  }

  private int computeAlphaColor(float alpha) {
    // Moves the alpha into the top byte: 191 becomes 0xBF000000.
    return computeAlpha(alpha) << 24;
  }

  private void updateColors() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      colors[0].setColor(currentColor);
      // The end color is baseColor forced fully opaque.
      colors[1].setColor(baseColor | 0xff000000);
    } else {
      colors[0] = new ColorDrawable(currentColor);
      colors[1] = new ColorDrawable(baseColor | 0xff000000);
    }
  }

  private int compareDirection(float y1, float y2) {
    float diff = y1 - y2;
    int direction = 0;
    if (diff > 0) {
      direction = 1;//DIRECTION_DOWN;
    } else if (diff < 0) {
      direction = 2;//DIRECTION_UP;
    }
    return direction;
  }

  public int getDirection() {
    return direction;
  }
}
