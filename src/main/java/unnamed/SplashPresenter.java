/*
 * Start-up work for the splash screen. onCreate makes sure a user id exists, reusing the stored
 * one or starting phone verification. It then launches the warm-up task if the app is not ready,
 * and the daily-active check if this process has not yet recorded one. onPause starts the
 * analytics session and resets the new chat count when the day has changed.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;

import java.text.SimpleDateFormat;

public class SplashPresenter extends BaseDataHelper {
    private static long lastSyncDate = 0L;
    /**
     * volatile because DailyResetTask writes it on a background thread while checkDailyReset reads
     * it on the thread running onCreate.
     */
    static volatile boolean dailyResetDone = false;

    BaseActivity activity;
    SessionCache settings;
    PhoneVerifier phoneVerifier;

    public SplashPresenter(BaseActivity activity) {
        this.activity = activity;
        this.settings = AppController.getInstance().moduleConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPhoneVerification();
        fetchCookies();
        checkDailyReset();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppController.getInstance().getOmSdk().startFlurrySession();
        updateLastOpenDate();
    }

    private void startPhoneVerification() {
        if (settings.hasUserId()) {
            onPhoneNumberVerified(settings.getUserId());
        } else {
            phoneVerifier = new PhoneVerifier(activity, "YOUR_SENDER_ID", new PhoneVerificationCallback(this));
            phoneVerifier.start();
        }
    }

    private void checkDailyReset() {
        if (!dailyResetDone) {
            // executeOnExecutor puts these tasks on BackgroundExecutor's executor instead of the
            // serial executor that AsyncTask.execute uses.
            new DailyResetTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
        }
    }

    private void fetchCookies() {
        if (!AppController.getInstance().isReady()) {
            new CookieFetchTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
        }
    }

    private void updateLastOpenDate() {
        // The first pause on a new day finds a different label, zeroes the count and stores the
        // new label; later pauses that day find equal labels and change nothing.
        String label = new SimpleDateFormat("yyyy-MM-dd").format(Clock.now());
        if (!TextUtils.equals(label, getPreferences().getNewChatCountDate())) {
            getPreferences().setNewChatCount(0);
            getPreferences().setNewChatCountDate(label);
        }
    }

    void onPhoneNumberVerified(String phoneNumber) {

    }
}
