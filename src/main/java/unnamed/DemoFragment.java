/*
 * Builds its whole view in code: a single "Camera" button, with the fragment itself as the click
 * listener, which starts CameraSupportActivity from the host activity.
 */
package unnamed;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.afollestad.materialcamera.ui.CameraSupportActivity;

/**
 * The framework-fragment page of the camera demo: one button that opens the camera screen.
 */
public class DemoFragment extends Fragment implements View.OnClickListener {

    public static DemoFragment newInstance() {
        return new DemoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout resource is inflated; the button itself is the fragment's root view.
        Button button = new Button(inflater.getContext());
        button.setText("Camera");
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The host activity is the Intent's context, so this click needs the fragment to be
        // attached.
        startActivity(new Intent(getActivity(), CameraSupportActivity.class));
    }
}
