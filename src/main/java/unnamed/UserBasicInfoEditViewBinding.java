/*
 * Holds the views of a basic profile edit form: a header, a subtitle, an input, a gender radio
 * group with two buttons, and the root. It writes no values into them; executeBindings only takes
 * and clears the dirty flags, so the content comes from code that uses the public fields. The
 * dirty-flag cycle still runs. invalidateAll sets 0x2, and a whole-object change on an observed
 * UserProfile sets 0x1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class UserBasicInfoEditViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 through 6 of the mapped array; slot 0 is the root, found by its
     * layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputContainer, 1);
        sViewsWithIds.put(R.id.headerText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.genderGroup, 4);
        sViewsWithIds.put(R.id.radioMale, 5);
        sViewsWithIds.put(R.id.radioFemale, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView headerText;
    public final EditText inputEdit;
    public final TextView subtitleText;

    private final LinearLayout rootLayout;

    public final RadioButton radioMale;

    public final RadioGroup genderGroup;

    public final RadioButton radioFemale;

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

    public UserBasicInfoEditViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot; onFieldChange routes local field 0 to onChangeUser.
        super(bindingComponent, root, 1);
        // Seven slots are mapped: the root plus the six views listed by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.headerText = (TextView) bindings[2];
        this.subtitleText = (TextView) bindings[3];
        this.radioFemale = (RadioButton) bindings[6];
        this.genderGroup = (RadioGroup) bindings[4];
        this.radioMale = (RadioButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputEdit = (EditText) bindings[1];
        // Stores this binding on the root view so that later lookups on that view find this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 11 :
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object in local field 0 is cast to UserProfile; only field id 0 marks the
                // binding dirty, and any other id returns false.
                return onChangeUser((UserProfile) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(UserProfile object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public static UserBasicInfoEditViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string, or a RuntimeException names the tag that
        // was found.
        if (!"layout/user_basic_info_edit_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserBasicInfoEditViewBinding(bindingComponent, view);
    }
}
