package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class ActionItemResources {

    public static final class ActionItemIds {
        public static final int grid = R.id.grid;
        public static final int smart_share_more = R.id.smart_share_more;
        public static final int ss_action_item_text = R.id.ss_action_item_text;
        public static final int ss_action_item_icon = R.id.ss_action_item_icon;
    }

    public static final class ActionItemLayouts {
        public static final int ss_dialog = R.layout.ss_dialog;
        public static final int ss_action_item = R.layout.ss_action_item;
    }
}
