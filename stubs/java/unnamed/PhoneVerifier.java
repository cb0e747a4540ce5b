// Stand-in for the phone number verification (an SMS sign-in service, not rebuilt): no SMS can be
// sent or read here, so start() verifies nothing and the callback is never called; the splash
// goes on without a phone number, as it does when the user does not finish the verification.
package unnamed;

import android.app.Activity;

public class PhoneVerifier {

    /** Told the verified phone number. */
    public interface Callback {
        void onVerified(String phoneNumber);
    }

    public PhoneVerifier(Activity activity, String senderId, Callback callback) {
    }

    public void start() {
    }
}
