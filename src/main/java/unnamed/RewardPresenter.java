/*
 * Swipe-refresh fragment that assembles the reward screen from a RewardListPresenter, a
 * RewardItemRenderer, and a RewardAdapter with a RewardHeaderFactory header. While started, the
 * list presenter and RewardUpdateHandler are registered under the list key, so reward responses
 * and update events reach them. openHome claims rewards and logs the unclaimed sum.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.component.coin.reward.RewardListFragment;
import com.lordelio.android.chat.component.home.HomeActivity;

public class RewardPresenter extends BaseSwipeRefreshFragment {
    private RewardUpdateHandler updateHandler;
    private CoreDataController source;
    private GroupApiTaskController userProvider;
    private RewardLoader loader;

    public RewardPresenter(CoreDataController core, GroupApiTaskController tasks, RewardListFragment fragment) {
        // createPresenter reads source and userProvider, so they are assigned before any presenter
        // is fetched.
        this.source = core;
        this.userProvider = tasks;

        this.updateHandler = new RewardUpdateHandler(fragment, this);
        this.loader = new RewardLoader(this.userProvider, this.source, (RewardListPresenter) this.getPresenter());
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_balance, null);
    }

    @Override
    protected BlitzPresenter createPresenter() {
        return new RewardListPresenter(this.source, this.userProvider);
    }

    @Override
    protected ItemRenderer createRenderer() {
        return new RewardItemRenderer();
    }

    @Override
    protected BlitzAdapter createAdapter(BlitzPresenter presenter, ItemRenderer renderer) {
        RewardHeaderFactory factory = new RewardHeaderFactory();
        return new RewardAdapter(presenter, renderer, factory);
    }

    @Override
    public void onStart() {
        super.onStart();

        RewardListPresenter list = (RewardListPresenter) this.presenter;

        EventBus2.register(list.getKey(), this.presenter);
        EventBus2.register(list.getKey(), this.updateHandler);
    }

    @Override
    public void onStop() {
        super.onStop();

        RewardListPresenter list = (RewardListPresenter) this.presenter;

        // Unregisters in the reverse order of onStart.
        EventBus2.unregister(list.getKey(), this.updateHandler);
        EventBus2.unregister(list.getKey(), this.presenter);
    }

    public void openHome(Context context) {
        RewardListPresenter list = (RewardListPresenter) this.presenter;

        // A null scope sends the claim reply to the default bus rather than the list key, and
        // HomeActivity is the reminder target.
        loader.openActivity(context, null, HomeActivity.class);

        if (list.size() > 0) {
            // The int sum widens to long for trackEvent, and tracking is skipped for an empty
            // list.
            long sum = list.sumUnclaimed();
            String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

            AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapClaimReward", userId, sum);
        }
    }

    /**
     * Returns 0 for an empty list, otherwise sumUnclaimed; for example, 10 when the only flagged
     * unclaimed item has amount 10.
     */
    public int getUnclaimedTotal() {
        int total = 0;
        if (this.presenter.size() > 0) {
            RewardListPresenter list = (RewardListPresenter) this.presenter;
            total = list.sumUnclaimed();
        }

        return total;
    }
}
