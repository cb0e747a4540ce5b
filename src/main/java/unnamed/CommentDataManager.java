package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.CommentSystem.LoginListener;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.DaoSession;
import com.evmevo.android.comments.model.PreloadComments;
import com.evmevo.android.comments.model.PreloadCommentsDao;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.UserDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment system's data front. The shared instance ({@link #getInstance()}) answers lookups
 * against the comment database (comments, the current user, clearing); an instance made with
 * {@code new} is bound to one screen: attach/detach follow the screen's lifecycle, it carries the
 * login listener and the "can this user comment now" gate, and it preloads comment pages of posts
 * through the {@link Loader} plugged in with {@link #setDefaultLoader(Loader)}.
 */
public class CommentDataManager {

    /** Fetches a page of comments of a url (the comment data source plugs in here). */
    public interface Loader {
        void loadComments(String url, int page, int count, int order);
    }

    /** Bundle key naming the fragment class {@link #openFragment} opens. */
    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    /** Bundle key with the container id a non-dialog fragment goes into. */
    public static final String KEY_CONTAINER_ID = "container_id";
    /** Bundle key with the fragment tag. */
    public static final String KEY_FRAGMENT_TAG = "fragment_tag";

    private static CommentDataManager instance;
    private static Loader defaultLoader;
    private static CommentDataSource dataSource;

    private WeakReference<Activity> activityRef;
    private final List<String> scopes = new ArrayList<>();
    private LoginListener loginListener;
    private Loader loader;
    private boolean resumed;
    private boolean addFailed;
    private boolean quotaExceeded;
    private boolean secretCommentAllowed;
    private boolean released;

    public CommentDataManager() {
    }

    public static synchronized CommentDataManager getInstance() {
        if (instance == null) {
            instance = new CommentDataManager();
        }
        return instance;
    }

    /** The loader new and shared instances use when none was set on them. */
    public static void setDefaultLoader(Loader loader) {
        defaultLoader = loader;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public Loader getLoader() {
        return loader != null ? loader : defaultLoader;
    }

    /** The comment loader all instances share, made on first use. */
    public CommentDataSource getDataSource() {
        synchronized (CommentDataManager.class) {
            if (dataSource == null) {
                dataSource = new CommentDataSource(CommentSystem.getInstance().getContext());
            }
            return dataSource;
        }
    }

    public CommentDataSource getCommentLoader() {
        return getDataSource();
    }

    // ---- lifecycle of the screen bound to this instance ----

    public void attach(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
        released = false;
    }

    public void attach(Activity activity, String scope) {
        attach(activity);
        if (scope != null && !scopes.contains(scope)) {
            scopes.add(scope);
        }
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void resume() {
        resumed = true;
    }

    public void detach() {
        resumed = false;
        activityRef = null;
    }

    public void detach(String scope) {
        scopes.remove(scope);
        if (scopes.isEmpty()) {
            detach();
        }
    }

    public void unbindActivity() {
        detach();
    }

    /** Detaches and drops the listener; later preload requests are ignored. */
    public void release() {
        detach();
        scopes.clear();
        loginListener = null;
        released = true;
    }

    public boolean isAttached() {
        return getActivity() != null;
    }

    public boolean isResumed() {
        return resumed;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public List<String> getScopes() {
        return new ArrayList<>(scopes);
    }

    // ---- loading ----

    /**
     * Preloads a page of comments of a post's comment url: marks the url in the preload table
     * and hands the request to the loader. Ignored after {@link #release()} or for an empty url.
     */
    public void loadComments(String url, int page, int count, int order) {
        if (released || TextUtils.isEmpty(url)) {
            return;
        }
        DaoSession session = session();
        if (session != null) {
            PreloadCommentsDao dao = session.getPreloadCommentsDao();
            List<PreloadComments> marks = dao.queryBuilder().where(PreloadCommentsDao.Properties.Url.eq(url)).list();
            PreloadComments mark = marks.isEmpty() ? new PreloadComments(null, url, Clock.now()) : marks.get(0);
            mark.setTimestamp(Clock.now());
            dao.insertOrReplace(mark);
        }
        Loader l = getLoader();
        if (l != null) {
            l.loadComments(url, page, count, order);
        }
    }

    // ---- lookups on the comment database ----

    public Comment getComment(String commentId) {
        return session() == null ? null : CommentDatabase.getInstance().getComment(commentId);
    }

    public String getCurrentUserId() {
        return CommentDatabase.getInstance().getAccountId();
    }

    /** The stored comment user of the signed-in account, or null. */
    public User getCurrentUser() {
        String userId = getCurrentUserId();
        DaoSession session = session();
        if (session == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        List<User> users = session.getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).limit(1).list();
        return users.isEmpty() ? null : users.get(0);
    }

    public boolean isSecretCommentAllowed() {
        return secretCommentAllowed;
    }

    public void setSecretCommentAllowed(boolean allowed) {
        secretCommentAllowed = allowed;
    }

    /** Empties the comment tables (the preload marks stay). */
    public void clearCommentData() {
        if (session() != null) {
            CommentDatabase.getInstance().clearAll();
        }
    }

    /** Empties the preload marks. */
    public void clearPreloadCommentData() {
        DaoSession session = session();
        if (session != null) {
            session.getPreloadCommentsDao().deleteAll();
        }
    }

    /** Comments written here that the server has not taken yet. */
    public int getPendingCount() {
        DaoSession session = session();
        return session == null ? 0 : (int) session.getPendingCommentListItemDao().count();
    }

    // ---- the write gate and login ----

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setAddFailed(boolean failed) {
        this.addFailed = failed;
    }

    public boolean isAddFailed() {
        return addFailed;
    }

    public void setQuotaExceeded(boolean exceeded) {
        this.quotaExceeded = exceeded;
    }

    private boolean isLoggedIn() {
        AppController app = AppController.getInstance();
        return app != null && app.getSettingsStore() != null && app.getSettingsStore().hasUser();
    }

    /** The user is signed in and not over the posting quota. */
    public boolean canComment() {
        return isLoggedIn() && !quotaExceeded;
    }

    public String getBlockedMessage() {
        if (!isLoggedIn()) {
            return "Please log in to comment.";
        }
        return "You are commenting too fast. Please wait a moment and try again.";
    }

    /** Signed out: asks the login listener to log in. Over quota: nothing to do but wait. */
    public void handleBlocked() {
        if (!isLoggedIn() && loginListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("login_referrer_type", "comment");
            bundle.putString("login_referrer_object_id", "");
            bundle.putString("scope", scopes.isEmpty() ? null : scopes.get(scopes.size() - 1));
            loginListener.onLoginRequested(bundle);
        }
    }

    /** After a login: the failures and quota seen before no longer hold. */
    public void resumeAfterLogin() {
        addFailed = false;
        quotaExceeded = false;
    }

    /**
     * Opens the fragment a bundle describes: {@link #KEY_FRAGMENT_CLASS} names it (the bundle is its
     * arguments); a dialog fragment is shown, any other goes into {@link #KEY_CONTAINER_ID}
     * (the activity's content view when absent).
     */
    public Fragment openFragment(FragmentActivity activity, FragmentManager fm, Bundle bundle) {
        if (activity == null || fm == null || bundle == null) {
            return null;
        }
        String className = bundle.getString(KEY_FRAGMENT_CLASS);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        String tag = bundle.getString(KEY_FRAGMENT_TAG, className);
        Fragment fragment = Fragment.instantiate(activity, className, bundle);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
        } else {
            int container = bundle.getInt(KEY_CONTAINER_ID, android.R.id.content);
            fm.beginTransaction().replace(container, fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    private static DaoSession session() {
        return CommentDatabase.getInstance().daoSession;
    }
}
