/*
 * Runs the welcome screen in MVP style. The activity implements WelcomePresenter.WelcomeView,
 * gives a SocialConnectController to a WelcomePresenter, attaches itself to it, and exposes the
 * close, Facebook, Google and login buttons as RxView click observables for the presenter to bind.
 * The presenter pushes the app name, logo, description texts and loading state back through the
 * view methods. The descriptions fill a ViewPager through DescriptionPagerAdapter, with a
 * RubberIndicator sized to match. The presenter is started and stopped with the activity, and in
 * onDestroy the bound subscriptions are released and the presenter is destroyed.
 */
package com.lordelio.android.chat.component.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liangfeizc.RubberIndicator;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.taplytics.sdk.TaplyticsVar;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.content.ContextCompat;
import unnamed.Presenter;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.SocialConnectController;
import unnamed.TestEnvironment;
import android.databinding.ViewDataBinding;
import unnamed.WelcomeLoadingTask;
import unnamed.WelcomePageChangeListener;
import unnamed.WelcomeShuffleListener;
import unnamed.WelcomePresenter;

public class WelcomeActivity extends BaseActivity implements WelcomePresenter.WelcomeView {

    public static final String TAG = WelcomeActivity.class.getSimpleName();
    public static final boolean DEBUG = false;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private WelcomePresenter mPresenter;

    // Widgets
    private TextView mAppName;
    private ImageView mAppLogo;
    private ViewPager mViewPager;
    public RubberIndicator mIndicator;
    public View mContainer, mLoading;


    // Attributes
    public int mCurrentPage;

    // Click Observables
    private Observable<Void> mCloseButtonClickObservable = Observable.empty();
    private Observable<Void> mFacebookButtonClicksObservable = Observable.empty();
    private Observable<Void> mGoogleButtonClicksObservable = Observable.empty();
    private Observable<Void> mLoginButtonClicksObservable = Observable.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Widgets must be looked up before the presenter attaches, because the presenter's setters
        // write into them.
        setupViews();

        // attach presenters
        SocialConnectController controller = new SocialConnectController(getBaseActivity());
        addLifecycleHook(controller);

        mPresenter = new WelcomePresenter(controller);
        mPresenter.attachView(this);

        // Initialize click observables
        initializeObservables();

        // bind click events
        mSubscriptions = mPresenter.bindViewEvents();

        logScreenInfo();
    }

    /**
     * Must run before bindViewEvents in onCreate; otherwise the presenter would bind to the empty
     * placeholder streams and no click would reach it.
     */
    private void initializeObservables() {
        mCloseButtonClickObservable = RxView.clicks(findViewById(R.id.btn_close));
        mFacebookButtonClicksObservable = RxView.clicks(findViewById(R.id.btn_fb_connect));
        mGoogleButtonClicksObservable = RxView.clicks(findViewById(R.id.btn_google_connect));
        mLoginButtonClicksObservable = RxView.clicks(findViewById(R.id.btn_login));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite returned by the presenter is unsubscribed only when it holds
        // subscriptions.
        if (mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        getMetricsController().trackEvent("Welcome", "TapClose");
        super.onBackPressed();
    }


    /*
     *--------------------------------------------
     * WelcomeView overrides
     *--------------------------------------------
     */
    @Override
    public void setAppName(CharSequence name) {
        mAppName.setText(name);
    }

    @Override
    public void setAppLogo(Drawable logo) {
        mAppLogo.setImageDrawable(logo);
    }

    @Override
    public void setDescriptions(List<String> descriptions) {
        // A new adapter replaces the old one on each call, and the indicator is reset to the new
        // count with the first dot selected; an empty list gives a count of zero.
        mViewPager.setAdapter(new DescriptionPagerAdapter(this, descriptions));
        mIndicator.setCount(descriptions.size(), 0);
    }

    @Override
    public void setLoading(boolean loadingState) {
        // Runs the loading toggle on the UI thread, so the presenter may call this from any
        // thread.
        runOnUiThread(new WelcomeLoadingTask(this, loadingState));
    }

    @Override
    public void goLogin() {
        getNavHelper().openLogin();
    }

    @Override
    public Observable<Void> closeButtonClicks() {
        return mCloseButtonClickObservable;
    }

    @Override
    public Observable<Void> facebookButtonClicks() {
        return mFacebookButtonClicksObservable;
    }

    @Override
    public Observable<Void> googleButtonClicks() {
        return mGoogleButtonClicksObservable;
    }

    @Override
    public Observable<Void> loginButtonClicks() {
        return mLoginButtonClicksObservable;
    }



    /*
     *--------------------------------------------
     * MvpView overrides
     *--------------------------------------------
     */
    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast throws ClassCastException if the presenter passed in is not a WelcomePresenter.
        mPresenter = (WelcomePresenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ViewDataBinding getBinding() {
        // Views here come from findViewById and not from data binding, so there is no binding to
        // return.
        return null;
    }


    /**
     * Also resets mCurrentPage to 0 and adds a page-change listener that receives this activity.
     */
    private void setupViews() {
        // init views
        mAppName = (TextView) findViewById(R.id.tv_title);
        mAppLogo = (ImageView) findViewById(R.id.iv_app_icon);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_container);
        mIndicator = (RubberIndicator) findViewById(R.id.rubber_indicator);

        // containers
        mContainer = findViewById(R.id.container);
        mLoading = findViewById(R.id.loading_container);

        // attributes
        mCurrentPage = 0;

        // set listener
        mViewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));
    }

    private void logScreenInfo() {
        getMetricsController().trackScreen("Welcome");
    }

    /**
     * Builds one TextView per description on demand. The view itself is the page key, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public static final class DescriptionPagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<String> descriptions;

        public static List getDescriptions(DescriptionPagerAdapter adapter) {
            // Returns the list the adapter holds, not a copy, so changes made through it show in
            // the pager.
            return adapter.descriptions;
        }

        public DescriptionPagerAdapter(final Context context, final List<String> descriptions) {
            this.context = context;
            this.descriptions = descriptions;

            // The Taplytics variable, with default 0, is created only outside Robolectric tests,
            // and its listener is given this adapter.
            if (!TestEnvironment.isRobolectric()) {
                new TaplyticsVar<>("shouldShuffleWelcomeText", 0, new WelcomeShuffleListener(this));
            }
        }

        @Override
        public int getCount() {
            return this.descriptions.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final TextView view = new TextView(this.context);
            // The same pixel padding is used on the left and right, with none at the top or
            // bottom.
            final int padding = this.context.getResources().getDimensionPixelSize(R.dimen.twothirds_margin);
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            // getDimension already returns pixels, so the unit must be PX; an SP unit would scale
            // the size a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.font_size_subhead));
            view.setText(this.descriptions.get(position));
            // The view must be added to the container before it is returned as the page key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }
    }
}
