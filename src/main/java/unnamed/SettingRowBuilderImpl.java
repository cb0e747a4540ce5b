/*
 * Supplies the row builder with views inflated from three settings layouts: plain items, buttons
 * and toggles. Each is inflated without a parent, so the root's layout params are not applied
 * until the view is added to a container.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public class SettingRowBuilderImpl extends SettingRowBuilder {

    public SettingRowBuilderImpl(LinearLayout container, FeatureFlags featureFlags, View.OnClickListener clickListener) {
        super(container, featureFlags, clickListener);
    }

    @Override
    public View createItemView() {
        return getInflater().inflate(R.layout.fragment_settings_list_item, null);
    }

    @Override
    public View createButtonView() {
        return getInflater().inflate(R.layout.fragment_settings_list_item_button, null);
    }

    @Override
    public View createToggleView() {
        return getInflater().inflate(R.layout.fragment_settings_list_item_toggle, null);
    }
}
