package unnamed;

public class SearchListPresenter extends BaseSearchAdapter {

    public SearchListPresenter(String channel, int channelType) {
        super(channel, channelType);
    }

    /**
     * The primary renderer is built from this adapter's query (its bus key) and 4.
     */
    @Override
    protected ContentItemRenderer createPrimaryRenderer() {
        return new UserRowRenderer(query, 4);
    }
}
