/*
 * Indents the start of a TextView's text by wrapping it in an IndentSpan that ends at the count-th
 * newline.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class TextIndentUtil {

  public static void setFirstLinesIndent(TextView textView, int indent, int count) {
    String text = textView.getText().toString();
    SpannableStringBuilder sb = new SpannableStringBuilder(text);

    int i = 0;
    if (count > 0) {
      int j;
      // Example: "a\nb\nc" with count 2 ends at index 3, and count 5 also keeps 3 once the search
      // fails. Text with no newline is spanned to its end, and count 0 gives an empty span.
      for (i = 0, j = 0; j < count; j++) {
        int next = text.indexOf("\n", j == 0 ? i : i + 1);
        if (next < 0) {
          if (i <= 0) {
            i = text.length();
          }
          break;
        }
        i = next;
      }
    }

    sb.setSpan(new IndentSpan(indent), 0, i, 0);
    textView.setText(sb);
  }
}
