/*
 * Toggles the soft keyboard through the system input method service, doing nothing when the
 * service is missing or a call throws.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

  public static void toggleKeyboard(Context context) {
    try {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
      }
    } catch (Exception ignored) {
    }
  }
}
