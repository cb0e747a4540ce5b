package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class TransitionResources {

    public static final class Ids {
        public static final int ghost_view = R.id.ghost_view;
    }
}
