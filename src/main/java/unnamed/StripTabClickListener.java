/*
 * Click handler for one tab of a PagerSlidingTabStrip. It first offers the click to the strip's
 * tab click listener. Only if there is none, or it returns false, does it move the pager to this
 * tab (smoothly if the strip says so) and report tab event 2.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.PagerSlidingTabStrip;

public class StripTabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip strip;
  final int position;

  public StripTabClickListener(PagerSlidingTabStrip strip, int position) {
    this.strip = strip;
    this.position = position;
  }

  public void onClick(View view) {
    if (PagerSlidingTabStrip.getTabClickListener(strip) == null
        || !PagerSlidingTabStrip.getTabClickListener(strip).onTabClick(this.position)) {
      PagerSlidingTabStrip.getPager(strip).setCurrentItem(this.position, PagerSlidingTabStrip.isSmoothScroll(strip));
      PagerSlidingTabStrip.getTabEventListener(strip).onTabEvent(2);
    }
  }
}
