// Stand-in for the BottomBar widget library (com.roughike.bottombar, 2.x API), which no registry
// serves: told the id of the selected tab when it is tapped again.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
