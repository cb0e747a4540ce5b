package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the comment composer: which options it offers (anonymous, camera, gallery), its
 * title, hint, actions and colours. The composer shows them when applyBuilder runs.
 */
public class ComposerBuilder {

    public boolean enabled;
    public boolean inlineMode;
    public boolean collapseAfterPost = true;
    public boolean allowAnonymous;
    public boolean allowCameraImage = true;
    public boolean allowGalleryImage = true;
    public String title;
    public String hint;
    public int labelRes;
    public int accentColor;
    public Intent navTarget;
    public final List<Integer> actions = new ArrayList<>();

    public ComposerBuilder enable() {
        enabled = true;
        return this;
    }

    public ComposerBuilder setInlineMode(boolean inlineMode) {
        this.inlineMode = inlineMode;
        return this;
    }

    public ComposerBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public ComposerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Each call adds the action once more; a repeated id is kept as given. The last one is the
     * send button's default label (getLabelRes).
     */
    public ComposerBuilder addAction(int actionRes) {
        actions.add(actionRes);
        labelRes = actionRes;
        return this;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public ComposerBuilder setNavTarget(Intent navTarget) {
        this.navTarget = navTarget;
        return this;
    }

    public ComposerBuilder setAccentColor(int colorRes) {
        this.accentColor = colorRes;
        return this;
    }

    public ComposerBuilder setAllowAnonymous(boolean allowAnonymous) {
        this.allowAnonymous = allowAnonymous;
        return this;
    }

    public ComposerBuilder setAllowCameraImage(boolean allowCameraImage) {
        this.allowCameraImage = allowCameraImage;
        return this;
    }

    public ComposerBuilder setAllowGalleryImage(boolean allowGalleryImage) {
        this.allowGalleryImage = allowGalleryImage;
        return this;
    }
}
