// Stand-in for the BottomBar widget library (com.roughike.bottombar, 2.x API), which no registry
// serves. A row of tabs read from the XML resource named by app:bb_tabXmlResource
// (<tabs><tab id="@+id/..." title="..." icon="@drawable/..."/></tabs>); it draws them, keeps the
// selected one, and tells its listeners of selections and reselections.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout implements View.OnClickListener {
    private static final String STATE_CURRENT_SELECTED_TAB = "STATE_CURRENT_SELECTED_TAB";
    private static final String STATE_SUPER = "STATE_SUPER";

    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));
        setSaveEnabled(true);
        int tabXmlResource = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
            // Only app:bb_tabXmlResource is read here. The library also reads its other bb_
            // attributes, such as bb_activeTabColor, bb_inActiveTabColor and bb_behavior, and this
            // stub ignores them, so setting them in a layout changes nothing.
            tabXmlResource = ta.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
            ta.recycle();
        }
        if (tabXmlResource != 0) {
            setItems(tabXmlResource);
        }
    }

    public void setItems(int xmlRes) {
        removeAllViews();
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the tabs of the BottomBar", e);
        } finally {
            parser.close();
        }
        currentTabPosition = 0;
        updateSelectedTab();
    }

    private void addTab(XmlResourceParser parser) {
        BottomBarTab tab = new BottomBarTab(getContext());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            int resource = parser.getAttributeResourceValue(i, 0);
            // Only id, title and icon are read from each tab element. The library also applies
            // per-tab attributes such as activeColor, inActiveColor, barColorWhenSelected and
            // badgeBackgroundColor, which this stub ignores.
            if ("id".equals(name)) {
                tab.setId(resource);
            } else if ("title".equals(name)) {
                tab.setText(resource != 0 ? getContext().getText(resource) : parser.getAttributeValue(i));
            } else if ("icon".equals(name) && resource != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, resource, 0, 0);
            }
        }
        tab.setIndexInContainer(getChildCount());
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void onClick(View v) {
        selectTabAtPosition(((BottomBarTab) v).getIndexInTabContainer());
    }

    /** Also tells the listener of the tab selected now, as the library does. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && getTabCount() > 0) {
            listener.onTabSelected(getCurrentTabId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    /** The tab with the given id, or null when no tab has it. */
    public BottomBarTab getTabWithId(int tabId) {
        for (int i = 0; i < getTabCount(); i++) {
            if (getChildAt(i).getId() == tabId) {
                return getTabAtPosition(i);
            }
        }
        return null;
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public int getCurrentTabId() {
        BottomBarTab tab = getTabAtPosition(currentTabPosition);
        return tab != null ? tab.getId() : View.NO_ID;
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getTabCount()) {
            throw new IndexOutOfBoundsException("Can't select tab at position " + position
                    + ". This BottomBar has " + getTabCount() + " tabs.");
        }
        BottomBarTab tab = getTabAtPosition(position);
        if (position == currentTabPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tab.getId());
            }
            return;
        }
        currentTabPosition = position;
        updateSelectedTab();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tab.getId());
        }
    }

    private void updateSelectedTab() {
        for (int i = 0; i < getTabCount(); i++) {
            getTabAtPosition(i).setActive(i == currentTabPosition);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_CURRENT_SELECTED_TAB, currentTabPosition);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int position = bundle.getInt(STATE_CURRENT_SELECTED_TAB, 0);
            if (position < getTabCount()) {
                currentTabPosition = position;
                updateSelectedTab();
            }
            state = bundle.getParcelable(STATE_SUPER);
        }
        super.onRestoreInstanceState(state);
    }
}
