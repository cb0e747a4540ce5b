/*
 * Chooses the empty-state adapter for a list type: types 4 and 6 get the join-groups prompt, type
 * 5 the create-post prompt, and every other value the default placeholder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class EmptyStateFactory {

    public static RecyclerView.Adapter createEmptyState(Context context, int listType, String fragmentTitle) {
        // Each case, default included, assigns a builder's result here, so the initial null never
        // reaches the return.
        ViewHolderAdapter emptyState = null;
        switch (listType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                emptyState = new DefaultEmptyStateBuilder(context).build();
                break;
            case 4:
            case 6:
                // The user state's mask flag is passed as the builder's isPublic value, which
                // picks its public or private text and button.
                emptyState = new PromptJoinGroupsDialogBuilder(context, AppController.getInstance().getUserState().isMaskNsfw()).build();
                break;
            case 5:
                emptyState = new CreatePostDialogBuilder(context, fragmentTitle).build();
                break;
            default:
                emptyState = new DefaultEmptyStateBuilder(context).build();
                break;
        }
        return emptyState;
    }
}
