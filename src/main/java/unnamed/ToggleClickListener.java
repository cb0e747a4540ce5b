/*
 * Forwards clicks from an attribute row's click area to the owning adapter, which posts the row's
 * AttributeItem as a toggle event.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.R;

class ToggleClickListener implements View.OnClickListener {


    final ProfileAttributeToggleAdapter owner;

    ToggleClickListener(final ProfileAttributeToggleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored; the tag read here must be the AttributeItem set
        // when the row was bound.
        switch (v.getId()) {
            case R.id.radio_group:
                AttributeItem item = (AttributeItem) v.getTag();
                owner.postToggle(item);
                break;
        }
    }
}
