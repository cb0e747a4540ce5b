package unnamed;

public class SearchListPresenter extends BaseSearchAdapter {

    public SearchListPresenter(String channel, int channelType) {
        super(channel, channelType);
    }

    /**
     * The primary renderer is built from this adapter's channel and 4.
     */
    @Override
    protected ItemRenderer createPrimaryRenderer() {
        return new UserRowRenderer(channel, 4);
    }
}
