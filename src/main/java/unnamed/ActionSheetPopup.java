/*
 * Builder collects the context, gravity, callback and adapter, and build hands them to the private
 * constructor, which creates the OptionsDialog at once. Setters called on the builder after build
 * therefore do not change a popup already built. show and dismiss only forward to that dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.ListAdapter;

/**
 * An action sheet: a list dialog whose taps go to its callback.
 */
public class ActionSheetPopup implements MenuDialog {
    private final OptionsDialog dialog;

    private ActionSheetPopup(Builder builder) {
        // Taps on the list rows go to the builder's callback, which is passed on even when it was
        // never set.
        OptionListHolder holder = new OptionListHolder();
        holder.setOnItemClickListener(builder.callback);
        dialog = OptionsDialog.newDialog(builder.context)
                .setGravity(builder.gravity)
                .setContentHolder(holder)
                .setAdapter(builder.adapter)
                .create();
    }

    public static Builder newBuilder(Context context) {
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
         * The sheet sits at the bottom unless setGravity is called.
         */
        private int gravity = Gravity.BOTTOM;
        private ActionSheetCallback callback;
        private ListAdapter adapter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCallback(ActionSheetCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public ActionSheetPopup build() {
            return new ActionSheetPopup(this);
        }
    }
}
