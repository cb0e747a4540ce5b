/*
 * Binds a headline row layout that declares no data variables. It looks up the root, a title text
 * and a chat request avatar view once and exposes them as fields. It otherwise runs the usual
 * dirty-flag cycle, with nothing to write into the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.component.room.ChatRequestAvatarView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class ChatListHeadlinesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to slots 1 and 2 of the array that mapBindings fills, so those views are
     * found by id. Slot 0 is the root, found by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftImage, 1);
        sViewsWithIds.put(R.id.right, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ChatRequestAvatarView avatarView;

    public final LinearLayout root;

    public final TextView titleText;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero observed fields is passed to the base class because there are no variables to watch.
     */
    public ChatListHeadlinesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Frees the root's tag for other use once mapping has read it.
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.avatarView = (ChatRequestAvatarView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public static ChatListHeadlinesBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string, otherwise no binding is built and a
        // RuntimeException names the tag that was found.
        if (!"layout/view_chat_list_headlines_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatListHeadlinesBinding(bindingComponent, view);
    }
}
