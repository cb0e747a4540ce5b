/*
 * Holder pairing an API photo with a label and selected, checked and hidden flags, all false by
 * default.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPhoto;

public class PhotoItem {
    public ApiPhoto photo;
    public String label;
    public boolean selected = false;
    public boolean checked = false;
    public boolean hidden = false;
    public PhotoItem(ApiPhoto photo) {
        this.photo = photo;
    }
}
