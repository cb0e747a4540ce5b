/*
 * Data binding for the view_user_follow layout: the constructor collects 14 views, holds one
 * ProfileModel observed in slot 0, and shows its like and comment counts as text. setModel and
 * model field changes OR bits into dirtyFlags under the object's lock and request a rebind.
 * executeBindings takes and clears those bits and updates only the texts whose masks they hit.
 * Bits are 0x1 model replaced, 0x2 field 5 (refreshes like count), 0x4 field 4 (refreshes comment
 * count) and 0x8 full rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class ViewUserFollowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Indices for views found by id. Indices 0 to 2 (root, like and comment texts) are not listed
     * here, and the constructor clears those views' tags after mapping.
     */
    private static final SparseIntArray viewsWithIds;

    public final LinearLayout avatarLayout;

    public final LinearLayout badgeLayout;

    public final FrameLayout badgeFrame;

    public final LinearLayout coverLayout;

    public final LinearLayout countLayout;

    public final ImageView countIcon;

    public final TextView commentCountText;

    public final TextView likeCountText;

    public final LinearLayout unfollowLayout;

    public final FrameLayout leftFrame;

    public final ImageView leftIcon;

    public final LinearLayout rightContainer;

    public final ImageView rightIcon;

    private final LinearLayout rootLayout;

    private ProfileModel model;
    /**
     * All bits set until the constructor's invalidateAll() call replaces them with 0x8.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.coverLayout, 3);
        viewsWithIds.put(R.id.avatarLayout, 4);
        viewsWithIds.put(R.id.badgeLayout, 5);
        viewsWithIds.put(R.id.rightContainer, 6);
        viewsWithIds.put(R.id.leftFrame, 7);
        viewsWithIds.put(R.id.leftIcon, 8);
        viewsWithIds.put(R.id.badgeFrame, 9);
        viewsWithIds.put(R.id.rightIcon, 10);
        viewsWithIds.put(R.id.unfollowLayout, 11);
        viewsWithIds.put(R.id.countIcon, 12);
        viewsWithIds.put(R.id.countLayout, 13);
    }

    public ViewUserFollowBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot; slot 0 holds the model.
        super(bindingComponent, root, 1);
        // collects the layout's views by index
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countLayout = (LinearLayout) bindings[13];
        this.badgeFrame = (FrameLayout) bindings[9];
        this.rightContainer = (LinearLayout) bindings[6];
        this.coverLayout = (LinearLayout) bindings[3];
        this.rightIcon = (ImageView) bindings[10];
        this.countIcon = (ImageView) bindings[12];
        this.unfollowLayout = (LinearLayout) bindings[11];
        this.commentCountText = (TextView) bindings[2];
        this.commentCountText.setTag(null);
        this.badgeLayout = (LinearLayout) bindings[5];
        this.likeCountText = (TextView) bindings[1];
        this.likeCountText.setTag(null);
        this.avatarLayout = (LinearLayout) bindings[4];
        this.leftIcon = (ImageView) bindings[8];
        this.leftFrame = (FrameLayout) bindings[7];
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills both texts.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // reports whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets the bound variable with the given id
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 11 is the model's variable id; any other id returns false to tell the caller it was
            // not taken.
            case 11:
                setModel((ProfileModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(ProfileModel model) {
        // Moves the change listener from the previous model to this one before the field is
        // replaced; a null model only drops it.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // OR keeps bits from field changes still waiting for executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    // marks the bindings affected by a change of a registered observable
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ProfileModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(ProfileModel model, int fieldId) {
        switch (fieldId) {
            // Field id 0 is handled like a model replacement, so both texts refresh.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: only field 4 changes, giving 0x4. Then 0x4 & 0xd is nonzero but 0x4 & 0xb
            // is 0, so only the comment count text is rewritten.
            case 4:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            case 5:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        // Other fields return false and leave the views as they are.
        return false;
    }

    // applies the model's current values to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits in one locked step means a change during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelCommentCountString = null;
        String modelLikeCountString = null;
        ProfileModel model = this.model;

        // 0xf is every bit this binding uses.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                // A null model shows "0".
                modelCommentCountString = String.valueOf(model != null ? model.getCommentCount() : 0);
            }

            if ((dirtyFlags & 0xbL) != 0) {
                modelLikeCountString = String.valueOf(model != null ? model.getLikeCount() : 0);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setText runs outside the 0xf block but with the same masks, so it only writes a
            // value just computed.
            TextViewBindingAdapter.setText(this.commentCountText, modelCommentCountString);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.likeCountText, modelLikeCountString);
        }
    }

    public static ViewUserFollowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a root whose tag is not this layout's marker, so the index mapping matches the
        // view tree.
        if (!"layout/view_user_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUserFollowBinding(bindingComponent, view);
    }
}
