/*
 * Item view holder for a CoverView that passes its presenter and item view straight to the base
 * holder.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.base.CoverView;

public class CoverViewHolder extends ItemViewHolder<CoverView> {
    public CoverViewHolder(Presenter<CoverView> presenter, View itemView) {
        super(presenter, itemView);
    }
}
