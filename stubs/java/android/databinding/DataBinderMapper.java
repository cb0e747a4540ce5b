// Stand-in for the mapper that the data-binding compiler generates from the app's bound layouts
// (com.android.databinding), which this Maven build has no compiler for: each bound layout's root
// tag names its generated *Binding class in src/main/java.
package android.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class DataBinderMapper {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout/view_chat_list_headlines_0", "unnamed.ChatListHeadlinesBinding");
        BINDINGS.put("layout/view_cookie_balance_0", "unnamed.CookieBalanceBinding");
        BINDINGS.put("layout/view_group_cover_0", "unnamed.GroupCoverBinding");
        BINDINGS.put("layout/view_group_item_0", "unnamed.GroupItemBinding");
        BINDINGS.put("layout/view_me_menu_headlines_0", "unnamed.MeMenuHeadlinesBinding");
        BINDINGS.put("layout/user_basic_info_edit_view_0", "unnamed.UserBasicInfoEditViewBinding");
        BINDINGS.put("layout/view_user_follow_0", "unnamed.ViewUserFollowBinding");
        BINDINGS.put("layout/view_user_headlines_0", "unnamed.ViewUserHeadlinesBinding");
        BINDINGS.put("layout/view_user_level_0", "unnamed.ViewUserLevelBinding");
        BINDINGS.put("layout/view_user_post_0", "unnamed.ViewUserPostBinding");
        BINDINGS.put("layout/view_user_post_follow_0", "unnamed.ViewUserPostFollowBinding");
    }

    private DataBinderMapper() {
    }

    /** A new binding of the root, or null when its tag names no bound layout. */
    static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, String tag) {
        String className = BINDINGS.get(tag);
        if (className == null) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(className)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + className + " for " + tag, e);
        }
    }
}
