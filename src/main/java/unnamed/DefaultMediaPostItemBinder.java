package unnamed;

/**
 * PostList Item Binder
 *  - Handle all UI element and image binding
 */
public class DefaultMediaPostItemBinder extends MediaPostItemBinder {

    /**
     * Adds no behaviour of its own. All binding comes from MediaPostItemBinder.
     */
    public DefaultMediaPostItemBinder(String key, boolean compact, AocSettings userSettings, CoreDataController pageConfig, SessionManager experiments) {
        super(key, compact, userSettings, pageConfig, experiments);
    }
}
