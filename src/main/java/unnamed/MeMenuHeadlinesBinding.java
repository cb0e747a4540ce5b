/*
 * Observes a ProfileModel and keeps titleText in step with it. setHeadline registers the model as
 * observed field 0 and sets bit 0x1. A whole-object change reported by the model sets the same
 * bit, and invalidateAll sets 0x2. executeBindings re-reads the login name when either bit (mask
 * 0x3) is set. The flags are shared under the binding's lock between the setter, the change
 * callback and the binding pass.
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

/**
 * Shows a ProfileModel's login name in titleText. The icon image is exposed but not bound.
 */
public class MeMenuHeadlinesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only iconImage is found by id, in slot 2; the root and titleText come from layout tags in
     * slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconImage, 2);
    }
    // variables
    private ProfileModel mHeadline;
    private long mDirtyFlags = -1L;
    // views
    public final SimpleDraweeView iconImage;

    public final LinearLayout root;

    public final TextView titleText;

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any value is read, so a change
        // arriving mid-pass sets new bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileModel headline = mHeadline;
        java.lang.String headlineLoginName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no headline the name stays null, so the title is cleared.
            if (headline != null) {
                // read headline.loginName
                headlineLoginName = headline.getLoginName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, headlineLoginName);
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

    public MeMenuHeadlinesBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot, used for the ProfileModel registered in setHeadline.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.iconImage = (SimpleDraweeView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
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
                // Id 11 is the headline; any value that is not a ProfileModel fails the cast.
                setHeadline((ProfileModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHeadline(ProfileModel Headline) {
        // updateRegistration(0, Headline) moves the change listener from the previous model to
        // this one; a null model just removes it.
        updateRegistration(0, Headline);
        this.mHeadline = Headline;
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
                return onChangeHeadline((ProfileModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeadline(ProfileModel object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty. A change reported for a single property id
            // returns false and leaves the title as it is until the next whole-object change,
            // setHeadline or invalidateAll.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public static MeMenuHeadlinesBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string, or a RuntimeException names the tag that
        // was found.
        if (!"layout/view_me_menu_headlines_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeMenuHeadlinesBinding(bindingComponent, view);
    }
}
