/*
 * Featured binder that only changes the inflated item layout; binding stays as inherited.
 */
package unnamed;

public class FeaturedGroupCompactViewBinder extends FeaturedGroupViewBinder {
    public FeaturedGroupCompactViewBinder(String tag) {
        super(tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_groupinfo_picked_inner;
    }
}
