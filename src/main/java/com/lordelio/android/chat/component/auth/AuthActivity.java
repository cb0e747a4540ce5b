/*
 * Shows one of several sign-in screens inside a single activity, chosen by the "type" string extra
 * on the launching intent. onCreate reads that type once into mType, then uses it to pick the
 * keyboard mode, the fragment and whether the Up button appears. The same value later changes what
 * Back does on the social-binding screen. The activity registers on the event bus between onStart
 * and onStop, and exposes its type and social controller to the fragments it hosts.
 */
package com.lordelio.android.chat.component.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.auth.socialbinding.SocialBindingFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.DigitsEventController;
import unnamed.EventBus2;
import android.support.v4.app.NavUtils;
import unnamed.SocialConnectController;
import android.support.v4.app.TaskStackBuilder;

public class AuthActivity extends BaseActivity {
    private static final String TAG = "AuthActivity";
    private static final boolean DEBUG = false;

    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_SIGNUP = "signup";

    public static final String TYPE_BIND_SOCIAL_ACCOUNT = "bind_social_account";
    public static final String TYPE_FORGOT_PASSWORD = "forgot_password";

    /**
     * Set once in onCreate from the intent and never changed afterwards; may be null when the
     * extra is absent.
     */
    private String mType;

    private DigitsEventController mDigitsEventController;
    private SocialConnectController mSocialConnectController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("type");

        // The keyboard mode is set before super.onCreate and setContentView, so the window already
        // has it when the layout is attached.
        if (TYPE_LOGIN.equals(mType)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both controllers are handed to addLifecycleHook so they receive this activity's
        // lifecycle callbacks; the social one is also returned by getSocialConnectController.
        mDigitsEventController = new DigitsEventController(this);
        addLifecycleHook(mDigitsEventController);

        mSocialConnectController = new SocialConnectController(this);
        addLifecycleHook(mSocialConnectController);

        // The login and forgot-password fragments come from the login and forgotpassword
        // subpackages, not from this package; a null or unrecognised type adds no fragment,
        // leaving the layout empty.
        if (TYPE_LOGIN.equals(mType)) {
            replaceMainFragment(new com.lordelio.android.chat.component.auth.login.LoginFragment(), null);
        } else if (TYPE_SIGNUP.equals(mType)) {
            replaceMainFragment(new SignupFragment(), null);
        } else if (TYPE_FORGOT_PASSWORD.equals(mType)) {
            replaceMainFragment(new com.lordelio.android.chat.component.auth.forgotpassword.ForgotPasswordFragment(),
                    null);
        } else if (TYPE_BIND_SOCIAL_ACCOUNT.equals(mType)) {
            replaceMainFragment(new SocialBindingFragment(), null);
        }

        // Up is shown by default; forgot password swaps in a black back arrow, and social binding
        // hides the button entirely.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (TYPE_FORGOT_PASSWORD.equals(mType)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        } else if (TYPE_BIND_SOCIAL_ACCOUNT.equals(mType)) {
            // Hide up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean shouldPingOnStart() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Any busy state is cleared before leaving, and super is still called afterwards for
            // every item, Home included.
            getGroupLoginController().setBusy(false);
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown. Use NavUtils to allow users
            // to navigate up one level in the application structure.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // When the parent is outside the current task, a fresh back stack is built from the
            // parent's declared hierarchy; otherwise finishing is enough to return to it.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                                // Navigate up to the closest parent
                        .startActivities();
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        getGroupLoginController().setBusy(false);

        // Only social binding overrides Back; if a login is pending and the user has neither a
        // social login nor a session, the home screen is launched instead of popping back into the
        // app. With no pending login, the navigation helper decides where to go.
        if (TYPE_BIND_SOCIAL_ACCOUNT.equals(mType)) {
            if (getGroupAOC().hasPendingLogin()) {
                if (getGroupLoginController().hasSocialLogin() || getGroupLoginController().isLoggedIn()) {
                    super.onBackPressed();
                } else {
                    // go back to home screen
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                }
            } else {
                getNavHelper().navigateBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events reach this activity only
        // while it is visible.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public String getType() {
        return mType;
    }

    public SocialConnectController getSocialConnectController() {
        return mSocialConnectController;
    }
}
