/*
 * Aliases for app resource ids, grouped into nested layout and string classes that mirror R's
 * nesting, so callers write StringRes.string.name.
 */
package unnamed;

import com.lordelio.android.chat.R;

/** Resource ids under the names this holder's callers use; the values come from the generated R. */
public final class StringRes {

    public static final class layout {
        /**
         * Each alias copies an R field, so renaming or removing that resource breaks compilation
         * here rather than failing at runtime.
         */
        public static final int group_core_upload_layout = R.layout.group_core_upload_layout;
    }

    public static final class string {
        public static final int uploadlib_dimension_exceeded = R.string.uploadlib_dimension_exceeded;
        public static final int uploadlib_dimension_too_large = R.string.uploadlib_dimension_too_large;
        public static final int uploadlib_dimension_too_long = R.string.uploadlib_dimension_too_long;
        public static final int uploadlib_dimension_too_small = R.string.uploadlib_dimension_too_small;
        public static final int uploadlib_exceed_max_size = R.string.uploadlib_exceed_max_size;
        public static final int uploadlib_invalid_dimension = R.string.uploadlib_invalid_dimension;
    }
}
