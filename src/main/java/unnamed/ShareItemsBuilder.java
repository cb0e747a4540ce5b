package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one share target for each app that accepts shared text. The message holds a %s where the
 * url goes; in link mode the url alone is shared.
 */
public class ShareItemsBuilder {

    /**
     * Shared by every builder, so labels and icons are loaded from the package manager once.
     */
    private static final LabelCache labelCache = new LabelCache();

    private String url = "";
    private String title = "";
    private String message = "%s";
    private boolean linkMode;

    public ShareItemsBuilder() {
    }

    public ShareItemsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareItemsBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareItemsBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ShareItemsBuilder setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        return this;
    }

    public ArrayList<ActionItem> build(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, linkMode ? url : String.format(message, url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        ArrayList<ActionItem> items = new ArrayList<>();
        for (ResolveInfo info : infos) {
            items.add(ActivityShareTarget.create(pm, intent, info, labelCache));
        }
        return items;
    }
}
