// Stand-in for the Android data-binding runtime (com.android.databinding:library), which no
// registry serves: inflates a layout and makes the binding its root's tag names.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /**
     * Inflates the layout and binds it; null when it is no bound layout. When attached to the
     * parent, the one view the layout added is bound.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int endChildren = parent.getChildCount();
            if (endChildren - startChildren != 1) {
                return null;
            }
            view = parent.getChildAt(endChildren - 1);
        }
        ViewDataBinding existing = ViewDataBinding.getBinding(view);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = view.getTag();
        return tag instanceof String ? (T) DataBinderMapper.getDataBinder(null, view, (String) tag) : null;
    }

    /** The binding of a bound layout's root: the one it has, or a new one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        binding = DataBinderMapper.getDataBinder(null, root, (String) tag);
        if (binding == null) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) binding;
    }
}
