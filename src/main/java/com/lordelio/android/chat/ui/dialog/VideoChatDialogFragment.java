/*
 * Full-screen dialog that shows an image and an optional display name. newInstance puts both
 * values in the arguments. onCreate reads them, applies a custom style and logs the screen.
 * onCreateView loads the image and wires a dismiss click. onStart schedules a DismissTimerTask
 * 2000 ms later, and onStop cancels it, so each visible period gets its own two-second countdown.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.library.rlogger.R;

import java.util.Timer;

import unnamed.Analytics;
import unnamed.DismissClickListener;
import unnamed.DismissTimerTask;
import unnamed.ImageLoader;

public class VideoChatDialogFragment extends DialogFragment {
    private String imageUrl;
    private TextView subtitleView;

    public static VideoChatDialogFragment newInstance(String imageUrl, String displayName) {
        VideoChatDialogFragment fragment = new VideoChatDialogFragment();

        // Setup parameters
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        args.putString("name", displayName);

        fragment.setArguments(args);
        return fragment;
    }

    private Timer dismissTimer;
    private String displayName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Use custom style for our dialog
        setStyle(DialogFragment.STYLE_NORMAL, 2131165431);
        imageUrl = getArguments().getString("image_url");
        displayName = getArguments().getString("name");

        Analytics.getInstance().getTracker().logScreen("VideoChat");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Maximize dialog
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is done in onStart because the dialog window exists by then. getDialog returns
            // null when the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Setup to dismiss dialog after 2 seconds
        dismissTimer = new Timer();
        // java.util.Timer runs the task on its own background thread, not on the UI thread.
        dismissTimer.schedule(new DismissTimerTask(this), 2000);
    }

    @Override
    public void onStop() {
        // Cancelling stops a pending task from firing after the fragment has stopped. Clearing the
        // field lets onStart build a fresh Timer, since a cancelled Timer cannot schedule again.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903120, container, false);
        view.findViewById(2131493193).setOnClickListener(new DismissClickListener(this));
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        ImageLoader.load(imageUrl, imageView, null);
        subtitleView = (TextView) view.findViewById(2131493037);
        TextView nameView = (TextView) view.findViewById(2131493192);
        // A null or empty name leaves the text defined in the layout unchanged.
        if (!TextUtils.isEmpty(displayName)) {
            nameView.setText(displayName);
        }
        return view;
    }
}
