/*
 * File filter that accepts readable, non-hidden files whose extension is exactly "jpg" or "gif"
 * (case-sensitive) and whose decoded dimensions pass BitmapDecoder.isAcceptableSize. Width and
 * height are swapped first for images rotated 90 or 270 degrees.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter {
  @Override
  public boolean accept(File file) {
    boolean accept = false;
    if (!file.isHidden() && file.canRead()) {
      String extension = this.getFileExtension(file.getName());
      if ("jpg".equals(extension) || "gif".equals(extension)) {
        BitmapFactory.Options decodeFile = BitmapDecoder.decodeBounds(file.getAbsolutePath());
        if (decodeFile != null) {
          int w = decodeFile.outWidth;
          int h = decodeFile.outHeight;
          // Only the header bounds are decoded, so the check reads the size without loading
          // pixels.
          if (BitmapDecoder.getRotation(file.getAbsolutePath()) == 270.0F
              || BitmapDecoder.getRotation(file.getAbsolutePath()) == 90.0F) {
            int ow = w;
            w = h;
            h = ow;
          }
          accept = BitmapDecoder.isAcceptableSize(w, h);
        }
      }
    }

    return accept;
  }

  public String getFileExtension(String filename) {
    String extension;
    if (filename == null) {
      extension = "";
    } else {
      int dotIndex = filename.lastIndexOf(".");
      // Requiring dotIndex > 0 means ".jpg" gives "" and "a.tar.jpg" gives "jpg"; "a." gives "".
      if (dotIndex > 0) {
        extension = filename.substring(dotIndex + 1);
      } else {
        extension = "";
      }
    }
    return extension;
  }
}
