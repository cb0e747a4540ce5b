/*
 * Base type for anything that can supply a Bitmap on request.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapSource {
  public abstract Bitmap getBitmap();
}
