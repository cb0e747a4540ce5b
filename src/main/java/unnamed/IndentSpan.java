/*
 * Leading-margin span that indents by a fixed pixel margin. As a LeadingMarginSpan2 reporting a
 * line count of 1, it applies the margin to the first line of its paragraph and 0 to the rest, and
 * it draws nothing in the margin.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

final class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
  final int margin;

  IndentSpan(int margin) {
    this.margin = margin;
  }

  @Override
  public int getLeadingMarginLineCount() {
    return 1;
  }

  @Override
  public int getLeadingMargin(boolean first) {
    return first ? margin : 0;
  }

  @Override
  public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
      int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
  }
}
