/*
 * Base activity for single-fragment search screens. It reads the event scope and renderer type
 * from the intent, adds the fragment the subclass creates, and logs the screen on every start.
 */
package com.lordelio.android.chat.component.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.SharedSearchTextHolder;

/**
 * Subclasses supply the main fragment and the screen logging. Like CombinedSearchActivity, it holds
 * the query its search fragment saves and restores.
 */
public abstract class SearchActivity extends BaseConnectActivity implements SharedSearchTextHolder {

    public static final int RENDERER_DEFAULT = 0;
    public static final int RENDERER_SIMPLE = 1;

    public String mEventScope;
    public int mRendererType;
    private String mSharedSearchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent() != null) {
            mEventScope = getIntent().getStringExtra("scope");
            // Without these extras, the scope stays null and the renderer type is
            // RENDERER_DEFAULT.
            mRendererType = getIntent().getIntExtra("renderer_type", RENDERER_DEFAULT);
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a first creation; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            replaceMainFragment(createFragment(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logScreenInfo();
    }

    public abstract Fragment createFragment();

    public abstract void logScreenInfo();

    @Override
    public void setSharedSearchText(String text) {
        mSharedSearchText = text;
    }

    @Override
    public String getSharedSearchText() {
        return mSharedSearchText;
    }
}
