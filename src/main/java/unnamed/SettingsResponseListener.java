package unnamed;

import com.evmevo.android.lib.chat.extension.setting.ResponseSettingsIQ;
import com.evmevo.android.lib.chat.otto.SettingsUpdatedBackgroundEvent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Stores the settings a settings reply carries and announces them. The flags are the
 * is_enable_random value: 1 when the user is shown in random search, else 0.
 */
public class SettingsResponseListener extends ChatEventHelper implements PacketListener {

    @Override
    public void processPacket(Stanza packet) {
        String random = ((ResponseSettingsIQ) packet).getSettings().get("is_enable_random");
        int flags = "1".equals(random) ? 1 : 0;
        if (random != null) {
            getContactStore().setShowInRandom(flags == 1);
        }
        postEvent(new SettingsUpdatedBackgroundEvent(flags));
    }
}
