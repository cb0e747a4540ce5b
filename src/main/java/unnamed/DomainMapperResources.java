package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class DomainMapperResources {

    public static final class DomainMapperIds {
        public static final int recycler_view = R.id.recycler_view;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int toolbar = R.id.toolbar;
    }

    public static final class DomainMapperLayouts {
        public static final int activity_domain_debug = R.layout.activity_domain_debug;
    }
}
