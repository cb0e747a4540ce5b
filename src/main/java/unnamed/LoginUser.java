/*
 * Wraps a parsed login response's data. The id, username, account id and jid getters read fields
 * straight from data.user. The avatar accessors pick one thumbnail out of the avatar's thumbnail
 * map.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiLoginResponse;

import java.util.ArrayList;

public class LoginUser {
    ApiLoginResponse.Data data;

    public LoginUser(ApiLoginResponse.Data data) {
        this.data = data;
    }

    public String getUserId() {
        return data.user.id;
    }

    public String getUsername() {
        return data.user.username;
    }

    public String getAccountId() {
        return data.user.account_id;
    }

    public String getJid() {
        return data.user.jid;
    }

    public String getAvatarUrl() {
        ApiImage img = getAvatarImage();
        return img == null ? null : img.url;
    }

    /**
     * Returns null unless data, user, avatar and the thumbnails map are all present and the map
     * has at least one key. In that case it returns the value stored under the first key the map's
     * keySet yields, so which thumbnail comes back depends on the map's iteration order.
     */
    public ApiImage getAvatarImage() {
        ApiImage img = null;
        if (data != null && data.user != null && data.user.avatar != null && data.user.avatar.thumbnails != null) {
            ArrayList<String> keys = new ArrayList<>(data.user.avatar.thumbnails.keySet());
            if (keys.size() > 0) {
                img = data.user.avatar.thumbnails.get(keys.get(0));
            }
        }
        return img;
    }
}
