package unnamed;

import android.os.Bundle;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsPostListFragment;

import java.util.ArrayList;

public class MyFeedsConfigHelper extends PostListController {
    final MyFeedsPostListFragment fragment;

    public MyFeedsConfigHelper(MyFeedsPostListFragment fragment, BaseActivity activity, MediaPostItemBinder binder,
                               PostListLoader2.Loader loader, ArrayList data,
                               Bundle arguments, boolean readOnly, boolean recordUrlOnGetMore, boolean cacheOtherPages) {
        super(activity, binder, loader, data, arguments, readOnly, recordUrlOnGetMore, cacheOtherPages);
        this.fragment = fragment;
        // The base constructor makes the empty card before this field is set; its texts come from the fragment now.
        emptyAdapter.setTitle(MyFeedsPostListFragment.accessEmptyTitle(fragment));
        emptyAdapter.setActionButton(MyFeedsPostListFragment.accessReportVisiblePost(fragment), MyFeedsPostListFragment.accessScrollToTop(fragment));
    }

    @Override
    protected CardListAdapter createEmptyAdapter() {
        CardListAdapter emptyAdapter = new CardListAdapter();
        emptyAdapter.setContentAnimated(true);
        return emptyAdapter;
    }
}
