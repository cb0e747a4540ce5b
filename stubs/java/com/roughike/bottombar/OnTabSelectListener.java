// Stand-in for the BottomBar widget library (com.roughike.bottombar, 2.x API), which no registry
// serves: told the id of the tab that became selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
