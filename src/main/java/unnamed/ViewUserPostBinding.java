/*
 * Data binding for the view_user_post layout that shows the observed ProfileModel's username in
 * titleText. setModel and changes to model field 12 or field 0 OR bits into dirtyFlags under the
 * object's lock: 0x1 model replaced, 0x2 field 12, 0x4 full rebind. executeBindings takes the
 * bits, and because its single mask 0x7 covers all three, any of them rewrites the title.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class ViewUserPostBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Indices 2 to 4 are looked up by id; 0 and 1 are the root and the title text, whose tags the
     * constructor clears.
     */
    private static final SparseIntArray viewsWithIds;

    public final SimpleDraweeView avatarImage;

    public final TextView nameText;

    public final LinearLayout rootLayout;

    public final TextView timeText;

    private final TextView titleText;

    private ProfileModel model;
    /**
     * -1 until invalidateAll replaces it with 0x4, so bindings count as pending from the start.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatarImage, 2);
        viewsWithIds.put(R.id.nameText, 3);
        viewsWithIds.put(R.id.timeText, 4);
    }

    public ViewUserPostBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by the model.
        super(bindingComponent, root, 1);
        // collects the layout's views by index
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first full pass that fills the title.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
            // 11 is the model's variable id; other ids return false.
            case 11:
                setModel((ProfileModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(ProfileModel model) {
        // Switches the change listener from the previous model to this one, or only removes it for
        // null.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // OR keeps earlier pending bits.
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
            // Field 0 counts as a model replacement.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 12 is the only other field that refreshes the title; the rest return false.
            case 12:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    // applies the model's current values to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear in one locked step so that changes during the pass are bound next
            // time.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelUsername = null;
        ProfileModel model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {

            // A null model leaves the title text null.
            if (model != null) {
                modelUsername = model.getUsername();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelUsername);
        }
    }

    public static ViewUserPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a root without this layout's tag so the indices match.
        if (!"layout/view_user_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUserPostBinding(bindingComponent, view);
    }
}
