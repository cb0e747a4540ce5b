/*
 * Reward loader listener that tells the presenter's adapter to load more once rewards finish
 * loading.
 */
package unnamed;

class TransactionPagerCallback implements RewardLoader.RewardLoadListener {
    final TranFragmentPresenter presenter;

    TransactionPagerCallback(TranFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded() {
        this.presenter.getAdapter().onLoadMore();
    }
}
