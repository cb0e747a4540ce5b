/*
 * Shows one button, built in code with no layout file, and opens CameraSupportActivity when it is
 * tapped; the fragment itself serves as the button's click listener.
 */
package com.afollestad.materialcamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The support-library page of the camera demo: one button that opens the camera screen.
 */
public class DemoSupportFragment extends Fragment implements View.OnClickListener {

    public static DemoSupportFragment newInstance() {
        return new DemoSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("Camera");
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // getActivity() supplies the intent's context, so this works only while the fragment is
        // attached to an activity.
        startActivity(new Intent(getActivity(), CameraSupportActivity.class));
    }
}
