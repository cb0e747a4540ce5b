/*
 * Shows a map centred on a coordinate passed as the string extras "latitude" and "longitude".
 * onCreate parses them into mPostLocation, and each onResume looks up the map fragment and moves
 * the camera there at zoom level MAP_LEVEL; when parsing fails or the map is unavailable, the
 * camera is not moved. The home button in the action bar closes the activity.
 */
package com.lordelio.android.chat.component.map;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseActivity;


public class MapActivity extends BaseActivity {

    private static int MAP_LEVEL = 14;
    private String mLongitude;
    private String mLatitude;
    private LatLng mPostLocation;
    private GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isGoogleMapsInstalled()) {
            Toast.makeText(this, "Your device does not support Map!", Toast.LENGTH_LONG).show();
            finish();
        }

        mLongitude = getIntent().getStringExtra("longitude");
        mLatitude = getIntent().getStringExtra("latitude");
        // Both strings are checked with isNumeric first, so the parse below normally succeeds; for
        // example "51.5" and "-0.12" yield LatLng(51.5, -0.12). A null or non-numeric extra
        // instead shows a toast and finishes.
        if (isNumeric(mLatitude) && isNumeric(mLongitude)) {
            try {
                mPostLocation = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
            } catch (Exception e) {
                mPostLocation = null;
            }
        } else {
            Toast.makeText(this, "Opps Location is wrong !", Toast.LENGTH_LONG).show();
            finish();
        }
        setContentView(R.layout.activity_map);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        addPinOnMap();
    }

    private void addPinOnMap() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Runs on every resume, so the camera is re-centred each time the activity returns to the
        // foreground.
        map = mapFragment.getMap();

        if (map != null && mPostLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mPostLocation, MAP_LEVEL));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Maps support is always assumed to be available
    public boolean isGoogleMapsInstalled() {
        return true;
    }

    /**
     * Returns true only when Double.parseDouble accepts the string; null gives false instead of
     * throwing, and input such as "abc" is caught as a NumberFormatException and gives false.
     */
    private static boolean isNumeric(String str) {
        boolean result;
        try {
            if (str == null) {
                result = false;
            } else {
                Double.parseDouble(str);
                result = true;
            }
        } catch(NumberFormatException nfe) {
            result = false;
        }

        return result;
    }
}
