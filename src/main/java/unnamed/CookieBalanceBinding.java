/*
 * Shows a balance as text. setBalance stores the AocSettings and marks bit 0x1, invalidateAll
 * marks bit 0x2, and both ask for a rebind. On the next pass executeBindings takes and clears the
 * flags under the lock, reads the balance once and writes the formatted number into balanceText.
 * The flags are the only state shared between the setters and the binding pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Shows an AocSettings's available balance, formatted with the default locale's number format.
 */
public class CookieBalanceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // variables
    private AocSettings mBalance;
    /**
     * Bit 0x1 means a new balance was set and 0x2 means a full invalidate; the mask 0x3 in
     * executeBindings tests for either.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView balanceText;

    public final LinearLayout root;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setBalance that arrives during the pass sets
        // a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float availableBalance = 0f;
        java.lang.String formattedBalance = null;
        AocSettings balance;

        balance = mBalance;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null balance leaves availableBalance at 0f, so the text shows zero in the default
            // locale's format, for example "0".
            if (balance != null) {
                availableBalance = balance.getAvailableBalance();
            }
            formattedBalance = NumberFormat.getInstance().format(availableBalance);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, formattedBalance);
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

    public CookieBalanceBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: AocSettings is not watched, so a change inside it appears only after
        // setBalance is called again.
        super(bindingComponent, root, 0);
        // Two views are mapped: slot 0 is the root and slot 1 the balance text, both found by
        // their layout tags since no id map is given.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.balanceText = (TextView) bindings[1];
        this.balanceText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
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
                // Id 11 is the balance; any value that is not an AocSettings fails the cast.
                setBalance((AocSettings) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBalance(AocSettings Balance) {
        this.mBalance = Balance;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(11) tells listeners on this binding that variable 11 changed; the
        // rebind request then schedules executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public static CookieBalanceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_cookie_balance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CookieBalanceBinding(bindingComponent, view);
    }
}
