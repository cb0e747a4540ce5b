/*
 * Share entry for caller-given text, title and link. getActionItems builds share actions through
 * ShareItemsBuilder and prepareItems without link mode. onPackageSelected records the chosen
 * package in the shared chooser model and saves the package history as JSON; when the package was
 * newly added, it also saves it as the last used package in install preferences.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TextShareItem extends BaseShareItem {

    private String title;
    private String message;
    private String url;

    private Context context;

    public TextShareItem(final Context context, String title, String message, String url) {
        super();
        this.context = context;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.share_text_header);
    }

    @Override
    public List<String> getPackages() {
        return getShareHelper().getItems();
    }

    @Override
    public ArrayList<ActionItem> getActionItems() {

        final ShareItemsBuilder builder = new ShareItemsBuilder();
        builder.setUrl(url);
        // String concatenation turns a null title into the text "null" instead of passing null on.
        builder.setTitle("" + title);
        // Appends a newline and a %s placeholder to the message; for example, "Hi" becomes
        // "Hi\n%s".
        builder.setMessage(message + "\n%s");

        final ArrayList<ActionItem> list = builder.build(getContext());
        prepareItems(context, list);

        // Returns a copy of the prepared list.
        return new ArrayList<>(list);
    }

    @Override
    public void onPackageSelected(String packageName) {
        final boolean isItemAdded = getShareHelper().selectItem(packageName);

        final String packages = JsonUtils.toJson(getPackages());
        getEventTracker().setSmartShareHistory(
                packages
        );

        if (isItemAdded) {
            getEventTracker().setSmartShareLastUsed(packageName);
        }
    }

    public Context getContext() {
        return context;
    }


    protected ChooserModel getShareHelper() {
        return AppController.getInstance().getAccountHandler();
    }

    protected InstallPreferences getEventTracker() {
        return AppContext.getInstance().preferences;
    }
}
