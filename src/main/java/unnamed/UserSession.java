package unnamed;

/**
 * The signed-in user as the home people tab sees them, and the store their lists come from.
 */
public final class UserSession {
    private static final UserSession instance = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public CoreDataController getStorage() {
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public CurrentUser getCurrentUser() {
        return new CurrentUser(AppCore.getDefaultInstance().getSessionManager());
    }

    public static final class CurrentUser {
        private final SessionManager session;

        CurrentUser(SessionManager session) {
            this.session = session;
        }

        public String getUsername() {
            return session.getUsernameOrNull();
        }

        /**
         * Whether the stored profile of the signed-in user follows anyone.
         */
        public boolean hasFollowings() {
            String userId = session.getUserIdOrNull();
            if (userId == null) {
                return false;
            }
            UserProfile2 user = AppCore.getDefaultInstance().getRequestManager().getPostManager().findUser(userId, null, true);
            return user != null && user.getFollowingCount() != null && user.getFollowingCount() > 0;
        }
    }
}
