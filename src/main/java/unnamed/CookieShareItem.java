/*
 * Share entry offering a fixed landing link, with title and message taken from string resources.
 * getActionItems builds the share actions through ShareItemsBuilder and prepareItems.
 * onPackageSelected records the chosen package in the shared chooser model, then stores the
 * package history as JSON and the last used package in install preferences.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CookieShareItem extends BaseShareItem {

    private Context context;

    public CookieShareItem(final Context context) {
        super();
        this.context =  context;
    }

    @Override
    public String getTitle() {
        return getString(R.string.in_app_landing_cookie_cta);
    }

    @Override
    public List<String> getPackages() {
        return getShareHelper().getItems();
    }

    @Override
    public ArrayList<ActionItem> getActionItems() {

        final ShareItemsBuilder builder = new ShareItemsBuilder();
        builder.setUrl("http://app-landing.example/");
        builder.setTitle(getString(R.string.in_app_landing_cookie_share_text));
        builder.setMessage(getString(R.string.in_app_landing_cookie_share_meta));

        final ArrayList<ActionItem> list = builder.build(getContext());
        prepareItems(context, list);

        // Returns a fresh copy, so callers cannot change the list prepared above.
        return new ArrayList<>(list);
    }

    @Override
    public void onPackageSelected(String packageName) {
        final boolean isItemAdded = getShareHelper().selectItem(packageName);

        // History is serialized after selectItem runs, so it reflects the model's state after this
        // selection.
        final String packages = JsonUtils.toJson(getPackages());
        getEventTracker().setSmartShareHistory(
                packages
        );

        // The last used package is stored only when selectItem reports that it added the item.
        if (isItemAdded) {
            getEventTracker().setSmartShareLastUsed(packageName);
        }
    }

    public Context getContext() {
        return context;
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    protected ChooserModel getShareHelper() {
        return AppController.getInstance().getAccountHandler();
    }

    protected InstallPreferences getEventTracker() {
        return AppContext.getInstance().preferences;
    }



}
