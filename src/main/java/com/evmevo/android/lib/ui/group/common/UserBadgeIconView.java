/*
 * Layout that shows badge icons for a list of badge codes inside an inflated container. showBadges
 * maps each code to a drawable through the shared static code map, dropping unknown codes. It then
 * adds icons from last to first, optionally keeping only the final few. It returns the number of
 * mapped badges, not the number shown.
 */
package com.evmevo.android.lib.ui.group.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.GroupUiResources;
import unnamed.DisplayUtils;
import android.support.v4.util.ArrayMap;

public class UserBadgeIconView extends LinearLayout {

    /**
     * Built on the first getIconResourceIdsMap call and then shared by every instance. In
     * showBadges the parameter of the same name hides this field.
     */
    private static ArrayMap<Integer, Integer> iconResourceIds;

    public UserBadgeIconView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserBadgeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UserBadgeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(GroupUiResources.GroupUiLayouts.user_badge_icon_view, this);
    }

    /**
     * Negative or zero offset shows all mapped icons. A positive offset shows only the first
     * offset entries, in reverse order. With an offset of len or more, all icons are shown too.
     */
    public int showBadges(ArrayList<Integer> iconResourceIds, int offset, int iconSizeDp) {
        if (iconResourceIds == null) {
            // A null list is treated as empty and ends up hiding the container.
            iconResourceIds = new ArrayList<>();
        }

        ViewGroup iconCont = (ViewGroup) findViewById(GroupUiResources.GroupUiIds.user_badge_icons_container);
        if (iconCont == null) {
            // If the layout has no container, nothing changes and 0 is returned.
            return 0;
        }

        // Unknown codes are dropped and order and duplicates are kept, e.g. [100, 250, 400]
        // becomes [verified, gold].
        iconResourceIds = UserBadgeIconView.toIconResourceIds(iconResourceIds);

        if (iconResourceIds.size() == 0) {
            // This early return skips removeAllViews, so old icons stay in the hidden container.
            iconCont.setVisibility(View.GONE);
            return 0;
        }

        iconCont.removeAllViews();
        int len = iconResourceIds.size();
        for (int i = 0; i < len; i++) {
            // Walks the list from the end, so index goes from len-1 down to 0. With len 5 and offset
            // 2, i 0 to 2 are hidden, so index 1 then index 0 are shown.
            int index = len - i - 1;
            boolean hide = false;
            // dp is converted to pixels so icons keep the same physical size across screen
            // densities; each icon is square.
            int sizePx = DisplayUtils.dpToPx(iconSizeDp);
            LinearLayout.LayoutParams params = new LayoutParams(sizePx, sizePx);
            if (offset > 0) {
                if (i < len - offset) {
                    hide = true;
                }
            }
            if (!hide) {
                ImageView img = new ImageView(getContext());
                img.setLayoutParams(params);
                img.setImageResource(iconResourceIds.get(index));
                iconCont.addView(img);
            }
        }

        iconCont.setVisibility(View.VISIBLE);
        // This is the mapped count, e.g. 5 with offset 2 even though only 2 icons are added.
        return iconResourceIds.size();
    }

    /**
     * Maps badge codes to icons: 100 verified, 200 bronze, 300 silver,
     * 400 gold, 500 super, 600 staff.
     */
    public static ArrayMap<Integer, Integer> getIconResourceIdsMap() {
        if (iconResourceIds == null) {
            iconResourceIds = new ArrayMap<Integer, Integer>();
            iconResourceIds.put(100, GroupUiResources.GroupUiDrawables.badge_verified);
            iconResourceIds.put(200, GroupUiResources.GroupUiDrawables.badge_bronze);
            iconResourceIds.put(300, GroupUiResources.GroupUiDrawables.badge_silver);
            iconResourceIds.put(400, GroupUiResources.GroupUiDrawables.badge_gold);
            iconResourceIds.put(500, GroupUiResources.GroupUiDrawables.badge_super);
            iconResourceIds.put(600, GroupUiResources.GroupUiDrawables.badge_staff);
        }
        return iconResourceIds;
    }

    /**
     * Looks up each code in the shared map and keeps only hits. A null list gives an empty list.
     */
    public static ArrayList<Integer> toIconResourceIds(ArrayList<Integer> iconIds) {
        ArrayMap<Integer, Integer> resourceIdMap = UserBadgeIconView.getIconResourceIdsMap();

        ArrayList<Integer> newIconIds = new ArrayList<>();
        if (iconIds != null) {
            for (int i = 0; i < iconIds.size(); i++) {
                Integer id = resourceIdMap.get(iconIds.get(i));
                if (id != null) {
                    newIconIds.add(id);
                }
            }
        }
        return newIconIds;
    }
}
