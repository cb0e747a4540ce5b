/*
 * Screen hosting the fragment from createFragment under a collapsing toolbar, titled with the
 * buy-cookies string and given an up button that finishes it. It also reports a screen view named
 * "BuyCookies" to the metrics controller.
 */
package com.lordelio.android.chat.ui.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.iap.ProductListFragment;
import com.lordelio.android.library.rlogger.R;

public class ProductListActivity extends BaseConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpl_activity_collapsing_toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // On recreation savedInstanceState is non-null and the system restores the existing
        // fragment, so a new one is built only on first creation.
        if (savedInstanceState == null) {
            replaceMainFragment(createFragment(), null);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.core_title__buy_cookies));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Tracking runs in every onCreate, so a recreation such as a rotation reports the screen
        // again.
        getMetricsController().trackScreen("BuyCookies");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up simply closes this activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment this method returns is what appears on first creation; overriding it changes
     * the hosted content.
     */
    public Fragment createFragment() {
        return ProductListFragment.newInstance();
    }
}
