/*
 * Edit form for a user's name, birthday, gender and hometown, acting as the view half of a
 * BasicInfoEditPresenter. The presenter pushes values in through the setters and reads them back
 * through the getters. Birthday and country code live in fields, while name and gender are read
 * from the widgets each time. The birthday, hometown and gender controls all share one
 * BasicInfoClickListener, which can reach the presenter through the static getPresenter accessor.
 */
package com.lordelio.android.chat.component.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.BasicInfoClickListener;
import unnamed.BasicInfoEditPresenter;
import unnamed.Presenter;
import unnamed.BasicInfoToastRunnable;
import unnamed.StringUtil;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;

public class UserBasicInfoEditView extends LinearLayout implements BasicInfoEditPresenter.BasicInfoView {
    private BasicInfoEditPresenter presenter;

    private EditText usernameField;
    private TextView birthdayView;
    private TextView hometownView;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    private ViewDataBinding binding;

    /**
     * -1 marks an unset birthday. setDob treats any part that is not positive as unset.
     */
    private int dobYear = -1;
    private int dobMonth = -1;
    private int dobDay = -1;

    /**
     * Empty means no hometown is chosen. setCountry stores an empty string rather than null, so
     * getCountryCode never returns null.
     */
    private String countryCode = "";

    /**
     * Field initializers run before each constructor body calls initViews, so the listener already
     * exists when initViews attaches it.
     */
    private OnClickListener clickListener = new BasicInfoClickListener(this);

    // Gives helper classes access to the presenter
    public static BasicInfoEditPresenter getPresenter(UserBasicInfoEditView view) {
        return view.presenter;
    }

    public UserBasicInfoEditView(Context context) {
        super(context);
        initViews();
    }

    public UserBasicInfoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserBasicInfoEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public UserBasicInfoEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // Throws ClassCastException unless the presenter is a BasicInfoEditPresenter.
        this.presenter = (BasicInfoEditPresenter) presenter;
    }

    @Override
    public void setUsername(String username) {
        usernameField.setText(username);
    }

    @Override
    public void setDob(int year, int month, int day) {
        // The values are stored even when they are not a valid date, so the getters return exactly
        // what was passed. For example, setDob(0, 5, 3) stores 0 as the year and shows the
        // placeholder.
        dobYear = year;
        dobMonth = month;
        dobDay = day;
        // All three parts must be positive. Otherwise the Birthday placeholder is shown in a
        // resource color instead of white.
        if (year > 0 && month > 0 && day > 0) {
            birthdayView.setText(StringUtil.formatDate(year, month, day));
            birthdayView.setTextColor(Color.WHITE);
        } else {
            birthdayView.setText("Birthday");
            birthdayView.setTextColor(ContextCompat.getColor(getContext(), 2131689523));
        }
    }

    @Override
    public int getDobYear() {
        return dobYear;
    }

    @Override
    public int getDobMonth() {
        return dobMonth;
    }

    @Override
    public int getDobDay() {
        return dobDay;
    }

    @Override
    public void setGender(int gender) {
        // 1 checks male, 2 checks female, and any other value clears the group. getGender maps
        // back the same way, so setGender(7) followed by getGender() returns 0.
        switch (gender) {
            case 1:
                maleButton.setChecked(true);
                break;

            case 2:
                femaleButton.setChecked(true);
                break;

            default:
                genderGroup.clearCheck();
                break;
        }
    }

    @Override
    public int getGender() {
        final int selectedId = genderGroup.getCheckedRadioButtonId();
        // These are the same ids initViews uses to look up maleButton and femaleButton. With
        // nothing checked the group returns -1, which falls through to 0.
        if (selectedId == 2131820589) {
            return 1;
        } else if (selectedId == 2131820575) {
            return 2;
        } else {
            return 0;
        }

    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void setCountry(String countryCode, String countryName) {
        // A null or empty code resets the view to the Hometown placeholder. In that case
        // countryName is ignored.
        if (TextUtils.isEmpty(countryCode)) {
            hometownView.setText("Hometown");
            hometownView.setTextColor(ContextCompat.getColor(getContext(), 2131689523));
            this.countryCode = "";
        } else {
            hometownView.setText(countryName);
            hometownView.setTextColor(ContextCompat.getColor(getContext(), 2131689524));
            this.countryCode = countryCode;
        }
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getUsername() {
        // Returns an empty string if the field has not been set.
        return usernameField == null ? "" : usernameField.getText().toString();
    }

    @Override
    public void showError(String error) {
        // Null or empty errors are dropped. Any other error is posted to the main looper, so this
        // can be called from any thread.
        if (!TextUtils.isEmpty(error)) {
            new Handler(Looper.getMainLooper()).post(new BasicInfoToastRunnable(this, error));
        }
    }

    private void initViews() {
        // Inflates the layout and attaches it to this view. Each control is then looked up in the
        // returned root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2130969012, this, true);

        View view = binding.getRoot();

        usernameField = (EditText) view.findViewById(2131820670);
        birthdayView = (TextView) view.findViewById(2131820555);
        birthdayView.setOnClickListener(clickListener);
        hometownView = (TextView) view.findViewById(2131820573);
        hometownView.setOnClickListener(clickListener);
        genderGroup = (RadioGroup) view.findViewById(2131821560);

        maleButton = (RadioButton) view.findViewById(2131820589);
        femaleButton = (RadioButton) view.findViewById(2131820575);
        maleButton.setOnClickListener(clickListener);
        femaleButton.setOnClickListener(clickListener);
        // Replaces the binding returned by inflate with one bound to the same root view.
        // getBinding returns this later binding.
        binding = DataBindingUtil.bind(view);
    }
}
