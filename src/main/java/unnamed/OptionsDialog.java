/*
 * Builds a title-less Dialog around the list view that an OptionListHolder creates for an adapter.
 * The builder collects the context, gravity, holder and adapter, and create makes the whole dialog
 * at once. The window is full width, as tall as its content and placed by the gravity, and a touch
 * outside closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;

/**
 * A list of options in a dialog at the bottom (or the given gravity) of the screen.
 */
public class OptionsDialog implements ActionMenu {
    private final Dialog dialog;

    private OptionsDialog(Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a given holder a new one is used, which has no listener, so taps do nothing.
        OptionListHolder holder = builder.holder != null ? builder.holder : new OptionListHolder();
        dialog.setContentView(holder.createView(builder.context, builder.adapter));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null; gravity and size are applied only when there is a window.
        if (window != null) {
            window.setGravity(builder.gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        /**
         * Bottom unless setGravity is called before create.
         */
        private int gravity = Gravity.BOTTOM;
        private OptionListHolder holder;
        private ListAdapter adapter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setContentHolder(OptionListHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public OptionsDialog create() {
            return new OptionsDialog(this);
        }
    }
}
