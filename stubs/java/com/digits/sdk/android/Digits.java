// Stand-in for the Digits phone sign-in SDK (com.digits.sdk.android), which no registry serves.
// Sign-in service: not rebuilt. No sign-in ever succeeds here, so there is never an active session.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.SessionManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class Digits {
    private static final Digits INSTANCE = new Digits();

    private final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final SessionManager<DigitsSession> sessionManager = new SessionManager<DigitsSession>() {
        private DigitsSession activeSession;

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
