package unnamed;

/**
 * Otto event: a row of a search list was tapped. item and content are the tapped row.
 */
public class UserTapEvent {
    public final PostContent item;
    public final PostContent content;

    public UserTapEvent(PostContent item) {
        this.item = item;
        this.content = item;
    }
}
