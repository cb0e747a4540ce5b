/*
 * A PostListRequest subclass that only fixes the layout and child layout ids its base class asks
 * for.
 */
package unnamed;

class MyGroupsSection extends PostListRequest {
    final HomeGroupsPresenter presenter;

    MyGroupsSection(HomeGroupsPresenter presenter, String key) {
        super(key);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutResId() {
        return 2130968900;
    }

    @Override
    protected int getChildResId() {
        return 2130968791;
    }

}
