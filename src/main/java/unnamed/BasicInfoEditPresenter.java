/*
 * Edits username, date of birth, country and gender. On the first resume it copies values from the
 * ProfileModel into the view through PresenterLoadRunnable on the main looper. save() can start
 * two independent requests, a username check and a profile update, each guarded by its own
 * in-flight flag. Their response events clear those flags, and notifyListenerIfIdle calls the
 * listener once neither is set. The presenter registers on EventBus2 both plainly and under a
 * per-attach tag, so attachView must run before onResume.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.user.UserCountrySelectedEvent;
import com.lordelio.android.chat.otto.user.UserDobSelectedEvent;
import com.lordelio.android.group.core.otto.response.AccountChangeUsernameResponseEvent;
import com.lordelio.android.group.core.otto.response.UpdateUserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.squareup.otto.Subscribe;

public class BasicInfoEditPresenter extends PresenterBase<BasicInfoEditPresenter.BasicInfoView> {
    private final Context context;
    final ProfileModel user;
    /**
     * Opens the date picker and the country option menu.
     */
    private DialogLauncher view;

    // Fields

    private boolean loaded = false;
    /**
     * True while a username check sent by save() is waiting for its response.
     */
    private boolean usernameUpdating = false;
    /**
     * Covers the whole profile update request (country, gender and date of birth together), not
     * only the date.
     */
    private boolean dobUpdating = false;

    private GroupApiTaskController profileUpdater;
    /**
     * Built in attachView as "user-basic-info-edit-" plus the current time. It names the bus
     * channel this presenter listens on and is passed with the username check.
     */
    private String requestTag;
    private EmptyAction listener;

    // Interface
    public interface BasicInfoView extends MvpPresenter.MvpView {
        void showError(String message);

        void setUsername(String username);

        void setDob(int year, int month, int day);

        void setCountry(String code, String country);

        void setGender(int gender);

        String getUsername();

        int getDobYear();

        int getDobMonth();

        int getDobDay();

        String getCountryCode();

        int getGender();
    }

    // Lifecycle

    public BasicInfoEditPresenter(Context context, ProfileModel model, DialogLauncher viewInput) {
        this.context = context;
        this.user = model;
        this.view = viewInput;
        // Binding slot 11 holds the user; PresenterLoadRunnable puts it there again on each load.
        getBindingVariables().put(11, this.user);
    }

    @Override
    public void attachView(BasicInfoView view) {
        super.attachView(view);

        profileUpdater = new GroupApiTaskController(this.context);
        // A new tag is made on each attach, and onResume registers under it, so resuming before
        // any attach would register under a null tag.
        requestTag = "user-basic-info-edit-" + Clock.now();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus2.register(this);
        EventBus2.register(requestTag, this);

        // The view is loaded only once per presenter; later resumes keep whatever the user has
        // typed.
        if (!loaded) {
            loaded = true;
            loadUserProfile();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(requestTag, this);
        EventBus2.unregister(this);
    }

    private void loadUserProfile() {
        new Handler(Looper.getMainLooper()).post(new PresenterLoadRunnable(this));
    }

    // Events

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        String userId = user == null ? null : user.getUid();

        // A profile response reloads the view only when its tag equals this user's id and no load
        // has started yet.
        if (userId != null && TextUtils.equals(userId, event.response.tag) && !loaded) {
            loadUserProfile();
        }
    }

    @Subscribe
    public void onUpdateUserProfileResponseEvent(UpdateUserProfileResponseEvent event) {
        // Cleared on both success and failure so a later save can send the update again.
        dobUpdating = false;

        if (!event.response.success) {
            getView().showError(event.response.errorMessage);
            // On failure the error is shown and, when the context is a BaseActivity, the screen is
            // closed.
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).finish();
            }
        }

        if (!loaded) {
            loadUserProfile();
        }

        notifyListenerIfIdle();
    }

    @Subscribe
    public void onAccountChangeUsernameResponseEvent(AccountChangeUsernameResponseEvent event) {
        // The view update is posted to the main looper, but the flag is cleared and the listener
        // may be called right away, before that update runs.
        new Handler(Looper.getMainLooper()).post(new UsernameResultRunnable(this, event));

        usernameUpdating = false;

        notifyListenerIfIdle();
    }

    @Subscribe
    public void onUserDobSelectedEvent(UserDobSelectedEvent event) {
        // The event month is zero-based and the view holds one-based months: event.month 0 is
        // stored as 1 (January).
        getView().setDob(event.year, event.month + 1, event.day);
    }

    @Subscribe
    public void onUserCountrySelectedEvent(UserCountrySelectedEvent event) {
        getView().setCountry(event.countryCode, event.countryName);
    }

    public void setListener(EmptyAction listener) {
        this.listener = listener;
    }

    public void save() {
        // A username check is sent only when the view's username differs from the model's login
        // name and no check is already waiting.
        if (hasUsernameChanged() && !usernameUpdating) {
            String username = getView().getUsername();
            AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditUsernameChange");

            usernameUpdating = true;
            profileUpdater.checkUsername(username, requestTag);
        }

        // The profile update is sent only when a basic field differs from the model and no update
        // is already waiting.
        if (isBasicInfoChanged() && !dobUpdating) {
            dobUpdating = true;
            // Website and signature go back unchanged from the model; only country, gender and the
            // date come from the view.
            profileUpdater.updateProfile(user.getWebsite(), user.getSignature(), getView().getCountryCode(),
                    getView().getGender(), getView().getDobYear(), getView().getDobMonth(), getView().getDobDay());
        }
    }

    private boolean isBasicInfoChanged() {
        // Compares each view field with the model getter that PresenterLoadRunnable used to fill
        // it; any single difference counts as a change.
        return getView().getDobYear() != user.getPoints()
                || getView().getDobMonth() != user.getPointsToLevel()
                || getView().getDobDay() != user.getPointsMax()
                || !TextUtils.equals(getView().getCountryCode(), user.getAbout())
                || getView().getGender() != user.getGenderCode();
    }

    public void onDobTapped() {
        int year = getView().getDobYear();
        int month = getView().getDobMonth();
        int day = getView().getDobDay();

        // If any part is zero or negative, the picker starts at year 1990, month 1, day 1.
        if (year <= 0 || month <= 0 || day <= 0) {
            year = 1990;
            month = 1;
            day = 1;
        }

        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapDob");
        // The month goes back to zero-based for the picker, so the 1990/1/1 fallback opens it at
        // 1990, 0, 1.
        view.showDatePickerDialog(year, month - 1, day);
    }

    public void onHometownTapped() {
        String countryCode = getView().getCountryCode();
        // The dialog title is a resource string. It becomes "title: name" only when the code is
        // non-empty and CountryCodes knows a name for it; otherwise the plain title is used.
        String countryName = context.getString(2131297238);

        if (!TextUtils.isEmpty(countryCode)) {
            String name = CountryCodes.getCountryName(countryCode);

            if (!TextUtils.isEmpty(name)) {
                countryName = countryName + ": " + name;
            }
        }

        AppController.getInstance().getTracker().trackEvent("UserCounter", "ProfileEditTapHometown");
        view.showUserCountryOptionMenuDialog(countryName);
    }

    public void onGenderTapped(int gender) {
        // Tapping a gender only records the tap; the presenter stores nothing, and the selection
        // is read later through getGender().
        AppController.getInstance().getTracker().trackEventWithLabel("UserCounter", "ProfileEditTapGender", "" + gender);
    }


    // Shared Methods

    public void notifyListenerIfIdle() {
        // Called after each load and after each response, so the listener can run more than once.
        // It runs only when neither request is waiting.
        if (!isBusy() && listener != null) {
            listener.perform();
        }
    }

    public boolean isBusy() {
        return usernameUpdating || dobUpdating;
    }

    public ProfileOptions validate() {
        ProfileOptions options = new ProfileOptions();

        // Checks run in order and only the first failure sets a title. For example, an empty
        // username together with a missing date gives only the username message; when everything
        // passes, the options are returned without changes.
        if (TextUtils.isEmpty(getView().getUsername())) {
            options.setEnabled(false).setTitle(context.getString(2131297023));
        } else if (getView().getDobYear() <= 0 || getView().getDobMonth() <= 0 || getView().getDobDay() <= 0) {
            options.setEnabled(false).setTitle(context.getString(2131297020));
        } else if (TextUtils.isEmpty(getView().getCountryCode())) {
            options.setEnabled(false).setTitle(context.getString(2131297019));
        } else if (getView().getGender() <= 0) {
            options.setEnabled(false).setTitle(context.getString(2131297021));
        }

        return options;
    }

    // Internals

    private boolean hasUsernameChanged() {
        return !TextUtils.equals(getView().getUsername(), user.getLoginName());
    }

    public boolean canSave() {
        boolean validInput = isInputValid();
        boolean basicInfoChanged = isBasicInfoChanged();
        boolean usernameChanged = hasUsernameChanged();
        boolean updating = isBusy();

        // True only when every input is valid, no request is waiting, and the view still matches
        // the model in both the basic fields and the username.
        return validInput && !updating && !basicInfoChanged && !usernameChanged;
    }

    private boolean isInputValid() {
        // The same four conditions validate checks, folded into one boolean without messages.
        return getView().getDobYear() > 0 && getView().getDobMonth() > 0 && getView().getDobDay() > 0
                && getView().getGender() > 0
                && !TextUtils.isEmpty(getView().getCountryCode())
                && !TextUtils.isEmpty(getView().getUsername());
    }
}
