/*
 * Wraps one resolved activity as a share choice: create copies the caller's intent and points it
 * at the resolved activity, execute starts that intent, and onAttach fills in the title and icon.
 * The "package/name" string from getLabel is the key into the shared LabelCache. Targets for the
 * same activity that share a cache reuse one loaded label and icon instead of querying the
 * PackageManager again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ActivityShareTarget extends ActionItem {
    public Intent intent;
    public ActivityInfo activityInfo;
    public LabelCache labelCache;

    public static ActivityShareTarget create(PackageManager pm, Intent origIntent, ResolveInfo info, LabelCache labelCache) {
        ComponentName comp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        // Copying the intent before setComponent leaves origIntent's component unchanged for the
        // other targets built from it.
        Intent intent = new Intent(origIntent);
        intent.setComponent(comp);

        ActivityShareTarget target = new ActivityShareTarget();
        target.intent = intent;
        target.activityInfo = info.activityInfo;
        target.labelCache = labelCache;
        return target;
    }

    public String getPackageName() {
        if (intent == null || intent.getComponent() == null) return null;
        else return intent.getComponent().getPackageName();
    }

    @Override
    public void execute(Context context) {
        context.startActivity(intent);
    }

    @Override
    public String getLabel() {
        // The label for an activity shareTarget is identified by the package and action/class name
        if (intent == null) return "";
        if (intent.getComponent() == null) return "";
        // For example, package com.a and activity com.a.Send give "com.a/com.a.Send";
        // ShareTargetSorter splits this on "/" so it can also match on the package alone.
        return activityInfo.packageName + "/" + activityInfo.name;
    }

    @Override
    public void onAttach(Context context) {
        if (context == null) return;

        final PackageManager pm = context.getPackageManager();

        LabelAndIcon labelAndIcon = null;
        String key = getLabel();
        if (labelCache != null) labelAndIcon = labelCache.get(key);
        // On a cache miss both label and icon are loaded. The put below stores them, so a later
        // hit skips the PackageManager entirely.
        if (labelAndIcon == null) {
            CharSequence label = activityInfo.loadLabel(pm);
            Drawable icon = activityInfo.loadIcon(pm);
            labelAndIcon = new LabelAndIcon(label, icon);
        }
        setTitle(labelAndIcon.label);
        setIcon(labelAndIcon.icon);

        if (labelCache != null) labelCache.put(key, labelAndIcon);
    }
}
