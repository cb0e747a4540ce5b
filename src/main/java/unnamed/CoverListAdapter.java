/*
 * Specialises the presenter adapter base for cover list views, with CoverPresenter presenters and
 * item holders of cover views.
 */
package unnamed;

import com.lordelio.android.chat.component.base.CoverListView;
import com.lordelio.android.chat.component.base.CoverView;

public abstract class CoverListAdapter<P extends CoverPresenter,
        VH extends ItemViewHolder<V>,
        V extends CoverView>
        extends PresenterAdapterBase<P, CoverListView, VH, V> {
}
