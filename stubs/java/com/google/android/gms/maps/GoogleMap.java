// Stand-in for Google Maps (play-services-maps), whose served release has dropped getMap(). No map
// renderer is rebuilt: the map keeps its camera and its view shows where the camera points.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private final TextView view;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
        show();
    }

    private void show() {
        view.setText(String.format(java.util.Locale.US, "%.5f, %.5f (zoom %.0f)", target.latitude, target.longitude, zoom));
    }
}
