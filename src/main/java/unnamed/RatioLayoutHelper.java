/*
 * Ties a ViewGroup's height to its width. The ratio comes from the layout_ratio attribute or from
 * setRatio, and adjustMeasureSpec turns the width spec into an exact height spec.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RatioLayoutHelper {

  private ViewGroup container;
  private float ratio;

  public RatioLayoutHelper(ViewGroup container) {
    this.container = container;
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
    container.requestLayout();
  }

  public void loadAttributes(Context ctx, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = ctx.obtainStyledAttributes(attrs, AppResources3.Styleable.U9Widget, 0, 0);
      try {
        // A missing attribute gives -1, which makes adjustMeasureSpec return the height spec
        // unchanged.
        ratio = a.getFloat(AppResources3.Styleable.U9Widget_layout_ratio, -1.0f);
      } finally {
        a.recycle();
      }
    }
  }

  public int adjustMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
    // A ratio of 0, the field's value if no attributes were loaded and setRatio was never called,
    // is not negative, so the height becomes exactly 0.
    if (ratio < 0) {
      return heightMeasureSpec;
    }

    // height follows the measured width times the ratio
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    // Example: width 400 with ratio 0.75 gives height 300; fractions are truncated toward zero.
    int height = (int) (width * ratio);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

    // The incoming mode is discarded, so the height is always EXACTLY the computed value.
    heightMode = View.MeasureSpec.EXACTLY;
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, heightMode);

    return heightMeasureSpec;
  }
}
