/*
 * Data binding for the view_user_level layout. It observes one ProfileModel in slot 0 and writes
 * its level name into labelText, showing "" when the name is null or empty. setModel and field
 * changes OR in the bits listed on the class. Every bit falls within the single mask 0x7, so any
 * change makes executeBindings rewrite the label. The other views are only exposed, not bound.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 model replaced, 0x2 field 16, 0x4 full rebind. 0x8 and 0x10 exist only in executeBindings()'s
 * local copy.
 */
public class ViewUserLevelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Indices 2 to 4 are found by id; 0 and 1 are the root and label, whose tags the constructor
     * clears.
     */
    private static final SparseIntArray viewsWithIds;

    public final LinearLayout barLayout;

    public final TextView labelText;

    public final TextView levelText;

    public final RoundCornerProgressBar progressBar;

    private final LinearLayout rootLayout;

    private ProfileModel model;
    /**
     * Starts at -1, so hasPendingBindings is true until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.barLayout, 2);
        viewsWithIds.put(R.id.levelText, 3);
        viewsWithIds.put(R.id.progressBar, 4);
    }

    public ViewUserLevelBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, holding the model.
        super(bindingComponent, root, 1);
        // collects the layout's views by index
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.barLayout = (LinearLayout) bindings[2];
        this.labelText = (TextView) bindings[1];
        this.levelText = (TextView) bindings[3];
        this.progressBar = (RoundCornerProgressBar) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the label is filled on the first pass.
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
            // 11 is the model's variable id; any other id is refused with false.
            case 11:
                setModel((ProfileModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(ProfileModel model) {
        // Moves the change listener to the new model, or just drops it for null, before the field
        // is replaced.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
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
            // Field 0 is treated as a model replacement.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Only field 16 refreshes the label; other fields return false.
            case 16:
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
            // Copy and clear under the lock so that changes during this pass schedule the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modelLevelNameEmpty = false;
        String modelLevelName = null;
        String labelTextString = null;
        ProfileModel model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {

            if (model != null) {
                modelLevelName = model.getLevelName();
            }
            // isEmpty covers both null (also from a null model) and "".
            modelLevelNameEmpty = TextUtils.isEmpty(modelLevelName);
            if (modelLevelNameEmpty) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a null level name or a null model yields "", while "Gold" passes through
            // unchanged.
            labelTextString = modelLevelNameEmpty ? "" : modelLevelName;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelTextString);
        }
    }

    public static ViewUserLevelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a root without this layout's tag so the view indices line up.
        if (!"layout/view_user_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUserLevelBinding(bindingComponent, view);
    }
}
