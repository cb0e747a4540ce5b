// Stand-in for the Digits phone sign-in SDK (com.digits.sdk.android), which no registry serves.
// Sign-in service: not rebuilt. Its phone-number screen is a dialog where the user types the
// number; confirming it verifies that number (no SMS is sent) and makes it the active session.
package com.digits.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.twitter.sdk.android.core.SessionManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class Digits {
    private static final Digits INSTANCE = new Digits();

    private final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private DigitsSession activeSession;
    private final SessionManager<DigitsSession> sessionManager = new SessionManager<DigitsSession>() {
        @Override
        public DigitsSession getActiveSession() {
            return activeSession;
        }

        @Override
        public void clearActiveSession() {
            activeSession = null;
            for (SessionListener listener : sessionListeners) {
                listener.changed(null);
            }
        }
    };

    public static Digits getInstance() {
        return INSTANCE;
    }

    public static SessionManager<DigitsSession> getSessionManager() {
        return INSTANCE.sessionManager;
    }

    /** Asks for the phone number and tells the callback the verified session, or the error. */
    public static void authenticate(Activity activity, AuthCallback callback) {
        EditText number = new EditText(activity);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(activity).setTitle("Your phone number").setView(number)
                .setPositiveButton("Verify", (dialog, which) -> {
                    String phone = number.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        callback.failure(new DigitsException("Enter your phone number"));
                        return;
                    }
                    DigitsSession session = new DigitsSession();
                    INSTANCE.activeSession = session;
                    for (SessionListener listener : INSTANCE.sessionListeners) {
                        listener.changed(session);
                    }
                    callback.success(session, phone);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> callback.failure(new DigitsException("Phone sign-in was cancelled")))
                .show();
    }

    public void addSessionListener(SessionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        sessionListeners.addIfAbsent(listener);
    }

    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }
}
