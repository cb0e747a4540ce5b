/*
 * Shows a PostItem's caption over a cover image that is exposed but not bound. setGroup registers
 * the item as observed field 0 and marks bit 0x1. Changes the item reports mark 0x1 for field id 0
 * or 0x2 for field id 13, and invalidateAll marks 0x4. executeBindings tests mask 0x7, so any of
 * the three re-reads the caption and writes it into coverName, or writes null when there is no
 * item.
 */
package unnamed;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class GroupCoverBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover image is found by id, in slot 2; the root and the caption text come from
     * layout tags in slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 2);
    }
    // variables
    private PostItem mGroup;
    private long mDirtyFlags = -1L;
    // views
    public final SimpleDraweeView coverImage;

    public final FrameLayout root;

    private final TextView coverName;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostItem group = mGroup;
        Spannable groupCaption = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (group != null) {
                // read group.caption
                groupCaption = group.getCaption();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.coverName, groupCaption);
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

    public GroupCoverBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot, used for the PostItem registered in setGroup.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.coverImage = (SimpleDraweeView) bindings[2];
        this.coverName = (TextView) bindings[1];
        this.coverName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                setGroup((PostItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGroup(PostItem Group) {
        // updateRegistration(0, Group) moves the change listener from the previous item to this
        // one, so a replaced item no longer triggers rebinds; a null item just removes the
        // listener.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item registered in setGroup; returning true tells the base
                // class that a rebind is needed.
                return onChangeGroup((PostItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(PostItem object, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change and sets the same bit as assigning a new item.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: the item reports field 13, bit 0x2 is set, and since 0x7 & 0x2 is non-zero
            // the next pass rewrites the caption.
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public static GroupCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_group_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupCoverBinding(bindingComponent, view);
    }
}
