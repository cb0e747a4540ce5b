package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class AppResources2 {

    public static final class StyleIds {
        public static final int FancyDialogTheme = R.style.FancyDialogTheme;
    }

    public static final class ViewIds {
        public static final int backdrop = R.id.backdrop;
    }
}
