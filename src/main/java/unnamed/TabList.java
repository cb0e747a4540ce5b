/*
 * ArrayList of tab descriptors. Each holds an icon resource id, a display title and a key string
 * such as "worldwide" or "feed", in final fields.
 */
package unnamed;

import java.util.ArrayList;

public class TabList extends ArrayList<TabList.Tab> {

    public static class Tab {
        public final int iconRes;
        public final String title;
        public final String key;

        public Tab(int iconRes, String title, String key) {
            this.iconRes = iconRes;
            this.title = title;
            this.key = key;
        }
    }
}
