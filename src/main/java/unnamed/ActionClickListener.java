/*
 * Forwards clicks from an ActionViewHolder's views back to that holder, and fires the holder's
 * event only for the primary button and only once an event has been set.
 */
package unnamed;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActionViewHolder holder;

    ActionClickListener(final ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.primaryButton: {
                if(holder.event != null) {
                    holder.fireEvent();
                }
            } break;

        }
    }
}
