/*
 * Keeps a paged list filled from fetch streams that subclasses supply, and reports progress
 * through a relay of int states and through listener callbacks. loadInitial runs fetchInitial,
 * lets handleItems see non-empty raw pages, then replaces the contents in onRefreshed. setRequest
 * swaps the request and replaces the contents with fetchRefresh's last emission in onListReset.
 * refresh appends fetchRefresh's first emission in onMoreLoaded. Every stream goes into one
 * CompositeSubscription that cancelLoading clears.
 */
package unnamed;

import java.util.List;
import com.jakewharton.rxrelay.BehaviorRelay;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class PagedListPresenter<WrapperModel, BaseListItemModel> extends ListWrapper<WrapperModel> {

    protected final String tag = getClass().getSimpleName();
    /**
     * The relay replays the latest state to each new observeState subscriber. This class writes 0
     * at loadInitial and 6 on setRequest. It writes 1 when the list is empty after a reset or
     * append, 2 with items and hasMore, and 4 with items and no more.
     */
    protected final BehaviorRelay<Integer> loadStateSubject = BehaviorRelay.create();
    /**
     * This class never assigns the flag; every state choice here reads it through isHasMore.
     */
    protected boolean hasMore;
    protected CoreDataController apiService;
    protected AocSettings dbService;
    protected BaseGroupRepository cacheService;
    protected CompositeSubscription subscriptions;

    public PagedListPresenter(ListRequest request, CoreDataController apiService, AocSettings dbService, BaseGroupRepository cacheService) {
        super(request);
        this.apiService = apiService;
        this.dbService = dbService;
        this.cacheService = cacheService;
        this.subscriptions = new CompositeSubscription();
    }

    public void loadInitial() {
        loadStateSubject.call(0);

        // Here and in the result callbacks, listeners are called from last to first.
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onLoadStart();
            }
        }

        subscriptions.add(fetchInitial()
                .compose(ObservableTransformers.ioMainTransformer())
                .doOnNext(PrependItemsAction.of(this))
                .map(MapToWrapperModelsFunc.of(this))
                .subscribe(RefreshedItemsAction.of(this)));
    }

    void onPrependList(List<BaseListItemModel> prependItemList) {
        // Empty pages skip handleItems.
        if (prependItemList.size() > 0) {
            handleItems(prependItemList);
        }
    }

    void onRefreshed(List<WrapperModel> refreshedItems) {
        // The contents are replaced, not merged. An empty result publishes no new state, so
        // observers keep the 0 from loadInitial.
        clear();
        addAll(refreshedItems);

        if (size() > 0) {
            if (isHasMore()) {
                loadStateSubject.call(2);
            } else {
                loadStateSubject.call(4);
            }
        }

        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onLoadSuccess(refreshedItems, isHasMore());
            }
        }
    }

    /** Set while a reload runs: its stream reads the request on a worker thread, so a request set meanwhile waits for it. */
    private boolean reloading;
    /**
     * Only the latest request is kept. For example, if setRequest(B) and then setRequest(C) arrive
     * while A reloads, B is dropped and C runs after A's onListReset.
     */
    private ListRequest nextRequest;

    @Override
    public void setRequest(ListRequest newRequest) {
        // A request that arrives during a reload is only queued, and onListReset applies it.
        if (reloading) {
            nextRequest = newRequest;
            return;
        }
        reloading = true;
        super.setRequest(newRequest);
        loadStateSubject.call(6);
        if (listeners != null) {
            for (LoadListener<WrapperModel> l : listeners) {
                l.onLoadError();
            }
        }
        // last() waits for the stream to finish; if fetchRefresh emits two lists, only the second
        // reaches onListReset.
        subscriptions.add(fetchRefresh()
                .compose(ObservableTransformers.ioMainTransformer())
                .last()
                .map(MapToWrapperModelsOnAttachFunc.of(this))
                .subscribe(ListResetAction.of(this)));
    }

    void onListReset(List<WrapperModel> resetItems) {
        clear();
        addAll(resetItems);
        if (size() == 0) {
            loadStateSubject.call(1);
        } else if (isHasMore()) {
            loadStateSubject.call(2);
        } else {
            loadStateSubject.call(4);
        }
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onRefreshed(resetItems, isHasMore());
            }
        }
        // The flag is cleared before the queued request runs, so that the nested setRequest starts
        // a real reload instead of queueing again.
        reloading = false;
        if (nextRequest != null) {
            ListRequest next = nextRequest;
            nextRequest = null;
            setRequest(next);
        }
    }

    public void refresh() {
        request.setForceRefresh(false);
        // first() takes only the first emission, and onMoreLoaded adds it to the current items
        // instead of replacing them.
        subscriptions.add(fetchRefresh()
                .compose(ObservableTransformers.ioMainTransformer())
                .first()
                .map(MapToWrapperModelsOnRefreshFunc.of(this))
                .subscribe(PageAppendAction.of(this)));
    }

    void onMoreLoaded(List<WrapperModel> refreshedItems) {
        addAll(refreshedItems);
        if (size() == 0) {
            loadStateSubject.call(1);
        } else if (isHasMore()) {
            loadStateSubject.call(2);
        } else {
            loadStateSubject.call(4);
        }
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onMoreLoaded(refreshedItems, isHasMore());
            }
        }
    }

    protected abstract List<WrapperModel> wrapItems(List<BaseListItemModel> list);

    protected abstract Observable<List<BaseListItemModel>> fetchInitial();

    protected abstract Observable<List<BaseListItemModel>> fetchRefresh();

    protected abstract Observable<List<BaseListItemModel>> fetchMore();

    protected abstract void handleItems(List<BaseListItemModel> list);

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Exposes the relay only as an Observable, so observers cannot push states into it.
     */
    public Observable<Integer> observeState() {
        return loadStateSubject.asObservable();
    }

    @Override
    public void insertItem(int index, WrapperModel item) {
        if (isHasMore()) {
            loadStateSubject.call(2);
        } else {
            loadStateSubject.call(4);
        }
    }

    @Override
    public void removeItem(int index) {
        if (size() == 0) {
            loadStateSubject.call(1);
        }
    }

    /**
     * Unsubscribes every pending stream, so none of the result callbacks run afterwards. It also
     * drops any queued request, so the next setRequest starts at once.
     */
    public void cancelLoading() {
        if (subscriptions != null) {
            if (subscriptions.hasSubscriptions()) {
                subscriptions.clear();
            }
        }
        reloading = false;
        nextRequest = null;

    }
}
