/*
 * Profile intro form that drives two presenters, AvatarEditPresenter and BasicInfoEditPresenter,
 * over one ProfileModel built from the signed-in user. Submission, exposed through submitFor,
 * needs both presenters to validate and the user to have confirmed their signup info in a dialog.
 * The dialog's UserInfoConfirmEvent retries the submission. A submission resets the avatar
 * presenter and saves the details presenter, and the progress overlay stays up while either is
 * busy. Each presenter is given a ProfileIntroRefreshCallback, and refreshStateFor updates the
 * overlay and closes the activity once both presenters are done after a submission. The static
 * *For methods give other classes access to these private steps.
 */
package com.lordelio.android.chat.component.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.user.UserInfoConfirmEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.AvatarEditPresenter;
import unnamed.BasicInfoEditPresenter;
import unnamed.EmptyAction;
import unnamed.EventBus2;
import unnamed.ProfileIntroClickListener;
import unnamed.ProfileIntroRefreshCallback;
import unnamed.ProfileIntroSubmitListener;
import unnamed.ProfileIntroTouchBlocker;
import unnamed.ProfileModel;
import unnamed.ProfileOptions;
import com.squareup.otto.Subscribe;
import unnamed.UserProfile2;
import unnamed.ViewFinder;
import unnamed.ProfileIntroVisibilityRunnable;

public class ProfileIntroFragment extends BaseFragment  {
    /**
     * Set only after a submission passes validation and confirmation. Until then, reaching the
     * complete state does not close the activity.
     */
    private boolean finishOnSuccess = false;
	private ProfileModel userWrapper;
	private AvatarEditPresenter introPresenter;
	private BasicInfoEditPresenter detailsPresenter;
    private InputMethodManager inputMethodManager;
	/**
	 * Set by a positive UserInfoConfirmEvent and never cleared, so the confirmation dialog appears
	 * only until the user confirms once.
	 */
	private boolean userInfoConfirmed = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the presenters and flags when the activity is recreated.
        setRetainInstance(true);

        UserProfile2 user = null;
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        if(!TextUtils.isEmpty(userId)) {
            user = getImageLoader().getPostManager().findUser(userId, null, true);
        }
        // With no signed-in user the activity is finished and userWrapper stays null.
        // setUpPresenters still runs with that null model.
        if(user == null) {
            getActivity().finish();
        } else {
            userWrapper = ProfileModel.forProfile(user);
            getLogger().trackScreen("ProfileIntro");
        }
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968762, container, false);
        ViewFinder.findView(contentView, R.id.button_done).setOnClickListener(new ProfileIntroSubmitListener(this));
        View progress = contentView.findViewById(R.id.progress_overlay);
        progress.setOnTouchListener(new ProfileIntroTouchBlocker(this));
        contentView.findViewById(R.id.action_change_timezone).setOnClickListener(new ProfileIntroClickListener(this));
        return contentView;
    }

    private void hideKeyboard() {
        if(inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden using the decor view's window token. Focus then moves to a dummy
        // view so that no input field keeps it.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(),0);
        getView().findViewById(R.id.dummy_focus).requestFocus();
    }

    private void submitIfValid() {
        // Validation runs first so its toast appears. Because && short-circuits, the confirmation
        // dialog is shown only when the inputs are valid.
        if(validateInputs() && checkUserInfoConfirmed()) {
            finishOnSuccess = true;
            // isComplete now sees finishOnSuccess set, so it closes the activity if both
            // presenters are already done. Otherwise the presenters commit and later callbacks
            // finish the job.
            if(!isComplete()) {
                commitPresenters();
            }
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		// Presenters are created here, where both the fragment's view and its activity are
		// available.
		setUpPresenters(getView());
	}

	private void setUpPresenters(View view) {
		introPresenter = new AvatarEditPresenter(getActivity(), userWrapper);
		introPresenter.setView((AvatarEditPresenter.AvatarView)view.findViewById(R.id.intro_fragment));
		if (userWrapper != null) introPresenter.setItem(userWrapper);
		detailsPresenter = new BasicInfoEditPresenter(getActivity(), userWrapper, getBaseActivity2().getDialogHelper());
		detailsPresenter.setView((BasicInfoEditPresenter.BasicInfoView)(view.findViewById(R.id.basic_fragment)));

		// Each presenter gets its own callback instance, and both lead back to refreshState.
		introPresenter.setListener(createCallback());
		detailsPresenter.setListener(createCallback());
	}
	
	private EmptyAction createCallback() {
		return new ProfileIntroRefreshCallback(this);
	}
	
	@Override
    public void onStart() {
		super.onStart();
		if (introPresenter != null) introPresenter.start();
		if (detailsPresenter != null) detailsPresenter.start();
        EventBus2.register(this);
	}
    
    @Override
    public void onStop() {
    	super.onStop();
        EventBus2.unregister(this);
        if (introPresenter != null) introPresenter.stop();
        if (detailsPresenter != null) detailsPresenter.stop();
    }
    
	@Override
    public void onDestroy() {
    	super.onDestroy();
        if (introPresenter != null) introPresenter.destroy();
        if (detailsPresenter != null) detailsPresenter.destroy();
    }

	@Subscribe
	public void onUserInfoConfirmEvent(UserInfoConfirmEvent event) {
		// A negative confirmation leaves the flag unchanged and submits nothing.
		if(event.confirmed) {
			userInfoConfirmed = true;
			submitIfValid();
		}
	}
    
	private void showProgress(boolean show) {
        View overlay = getView().findViewById(R.id.progress_overlay);
        if (overlay != null) {
            // The visibility change is posted to the main looper, so showProgress may be called
            // from any thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post( new ProfileIntroVisibilityRunnable(this, overlay, show) );
        }
	}

	private boolean validateInputs() {
		ProfileOptions infoOptions;
		ProfileOptions basicOptions;
		if (introPresenter == null || detailsPresenter == null) {
			return false;
		}
		infoOptions = introPresenter.validate();
		basicOptions = detailsPresenter.validate();

		// Only one message is shown, and the avatar presenter's is checked first. A failure with
		// an empty title shows no toast but still makes the method return false.
		if (!infoOptions.isEnabled() && !TextUtils.isEmpty(infoOptions.getTitle())) {
            Toast.makeText(getActivity(), infoOptions.getTitle(), Toast.LENGTH_LONG).show();
		} else if (!basicOptions.isEnabled() && !TextUtils.isEmpty(basicOptions.getTitle())) {
            Toast.makeText(getActivity(), basicOptions.getTitle(), Toast.LENGTH_LONG).show();
		}
		return basicOptions.isEnabled() && infoOptions.isEnabled();
	}

	private boolean checkUserInfoConfirmed() {
		if(!userInfoConfirmed) {
			getDialogHelper2().showUserConfirmSignupInfoDialog(getString(2131296695));
		}
		return userInfoConfirmed;
	}
	
	private boolean isComplete() {
		// Complete means the avatar presenter is idle and the details presenter can save. For
		// example, while a photo upload is still running, isIdle is expected to be false and
		// nothing finishes.
		boolean complete = introPresenter.isIdle() && detailsPresenter.canSave();
		if (complete) {
			if (finishOnSuccess) {
				getActivity().finish();
			}
		}
		return complete;
	}
	
	private void commitPresenters() {
		if(introPresenter == null || detailsPresenter == null) {
			return;
		}

        // After starting the reset and the save, the overlay is updated at once to reflect the
        // work now in progress.
        introPresenter.reset();
        detailsPresenter.save();
		updateProgress();
	}
	
	private void updateProgress() {
		if(introPresenter == null || detailsPresenter == null) {
			showProgress(false);
			return;
		}

		// The overlay stays visible while either presenter is uploading or busy, and hides only
		// when both are free.
		if(introPresenter.isUploading() || detailsPresenter.isBusy()) {
			showProgress(true);
		} else {
			showProgress(false);
		}
	}
	
	private void refreshState() {
		updateProgress();
		// The result is ignored. The call is made for its side effect of finishing the activity
		// once a submitted form is complete.
		isComplete();
	}

	public static void submitFor(ProfileIntroFragment f) {
		f.submitIfValid();
	}

	public static void hideKeyboardFor(ProfileIntroFragment f) {
		f.hideKeyboard();
	}
	
	public static void refreshStateFor(ProfileIntroFragment f) {
		f.refreshState();
	}
}
