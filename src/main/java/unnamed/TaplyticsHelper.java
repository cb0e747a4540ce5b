/*
 * Wraps the Taplytics SDK and keeps a registry of PrefVar objects keyed by runtime class, touched
 * only under lock. fetchExperiments skips its request once a static flag, never reset, has been
 * set. setUserAttributes builds attributes from a profile and records success in a flag, and the
 * session and launch counts pass straight through to the user state.
 */
package unnamed;

import android.text.TextUtils;

import com.taplytics.sdk.Taplytics;

import java.util.Map;

import org.json.JSONObject;
import android.support.v4.util.ArrayMap;

public final class TaplyticsHelper {

    private static final Object lock = new Object();
    private static final Map<Class<?>, PrefVar> instancesByClass = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends PrefVar> T getOrRegisterInstance(PrefVar var) {
        synchronized (lock) {
            Class<?> pref = var.getClass();
            // The first object registered for a class stays, and later calls return it instead of
            // the argument. The cast to T is unchecked, so a mismatched T fails with
            // ClassCastException where the result is assigned.
            if (!instancesByClass.containsKey(pref)) {
                instancesByClass.put(var.getClass(), var);
            }
            T result = (T) instancesByClass.get(pref);
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends PrefVar> T getInstance(Class<T> pref) {
        synchronized (lock) {
            // Null for a class that was never registered or has since been unregistered.
            T result = (T) instancesByClass.get(pref);
            return result;
        }
    }

    public static void unregister(Class<?> pref) {
        synchronized (lock) {
            if (instancesByClass.containsKey(pref)) {
                instancesByClass.remove(pref);
            }
        }

    }

    private static boolean experimentsRequested;

    public static void fetchExperiments() {
        if (!experimentsRequested) {
            experimentsRequested = true;
            Taplytics.getRunningExperimentsAndVariations(new RunningExperimentsListener());
        }
    }

    private static boolean userAttributesSet;

    public static boolean isUserAttributesSet() {
        return userAttributesSet;
    }

    public static void resetUserAttributesSet() {
        userAttributesSet = false;
    }

    public static void setUserAttributes(ProfileModel profileModel) {
        // With no profile, nothing is sent and the flag keeps its old value.
        if (profileModel.getProfile() != null) {


            final JSONObject pJson = new JSONObject();
            try {
                // Set before anything is sent; any exception while building or sending sets it
                // back to false.
                userAttributesSet = true;
                String name = profileModel.getLoginName();
                if (!TextUtils.isEmpty(name)) {
                    pJson.put("name", name);
                }

                final int age = profileModel.getAge();
                if (age > 0) {
                    pJson.put("age", age);
                }

                final int gender = profileModel.getGenderCode();
                // Codes 1 and 2 map to male and female, every other code to other; age 0 with
                // gender 3 sends only {"gender":"other"} plus the name if there is one.
                final String genderString = (gender == 1) ? "male" : (gender == 2) ? "female" : "other";
                pJson.put("gender", genderString);
                Taplytics.setUserAttributes(pJson);
            } catch (Exception e) {
                userAttributesSet = false;
            }
        }
    }


    public static int getSessionCount(){
        return AppController.getInstance().getUserState().getSessionCount();
    }

    public static void setSessionCount(int count) {
        AppController.getInstance().getUserState().setSessionCount(count);
    }


    public static int getLaunchCount(){
        return AppController.getInstance().getUserState().getLaunchCount();
    }

    public static void setLaunchCount(int count) {
        AppController.getInstance().getUserState().setLaunchCount(count);
    }


    public static void logEvent(String fcName) {
        Taplytics.logEvent(fcName);
    }

    public static void logEvent(String fcName, Number value) {
        Taplytics.logEvent(fcName, value);
    }

    public static void trackEvent(String category, String action, int score) {
        // Taplytics receives only the action name; category and score go only to the OmSdk call,
        // which gets Taplytics as its first argument.
        TaplyticsHelper.logEvent(action);
        AppController.getInstance().getOmSdk().trackEvent("Taplytics", action, category, score);
    }

}
