/*
 * Holds one DAO per entity type for a single session. The constructor copies each registered
 * config, gives the copy an identity scope of the requested type, builds the DAO with that copy
 * and this session, and registers it under its entity class. DAOs and entities reach each other
 * through the getters; for example, CommentListItemDao gets CommentDao for its joins.
 * clearIdentityScopes empties the cached entities of all six DAOs.
 */
package com.evmevo.android.comments.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * @see unnamed.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These per-session config copies each hold this session's identity scope, so clearing them
     * affects only this session's DAOs.
     */
    private final DaoConfig commentIdentityScope; 
    private final DaoConfig userIdentityScope; 
    private final DaoConfig commentListItemIdentityScope; 
    private final DaoConfig pendingCommentListItemIdentityScope; 
    private final DaoConfig preloadCommentsIdentityScope; 
    private final DaoConfig commentMetaIdentityScope; 

    private final CommentDao commentDao;
    private final UserDao userDao;
    private final CommentListItemDao commentListItemDao;
    private final PendingCommentListItemDao pendingCommentListItemDao;
    private final PreloadCommentsDao preloadCommentsDao;
    private final CommentMetaDao commentMetaDao;

    /**
     * type selects the identity-scope kind, applied alike to all six DAOs.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope is applied to the result of clone(), not to the entry in daoConfigMap.
        // Sessions of different types can therefore be created from the same master.
        commentIdentityScope = daoConfigMap.get(CommentDao.class).clone();
        commentIdentityScope.initIdentityScope(type);
        userIdentityScope = daoConfigMap.get(UserDao.class).clone();
        userIdentityScope.initIdentityScope(type);
        commentListItemIdentityScope = daoConfigMap.get(CommentListItemDao.class).clone();
        commentListItemIdentityScope.initIdentityScope(type);
        pendingCommentListItemIdentityScope = daoConfigMap.get(PendingCommentListItemDao.class).clone();
        pendingCommentListItemIdentityScope.initIdentityScope(type);
        preloadCommentsIdentityScope = daoConfigMap.get(PreloadCommentsDao.class).clone();
        preloadCommentsIdentityScope.initIdentityScope(type);
        commentMetaIdentityScope = daoConfigMap.get(CommentMetaDao.class).clone();
        commentMetaIdentityScope.initIdentityScope(type);

        // Each DAO receives this session before the constructor finishes, so getters for DAOs
        // created later in the sequence still return null at that moment; CommentListItemDao's
        // constructor only stores the reference.
        commentDao = new CommentDao(commentIdentityScope, this);
        userDao = new UserDao(userIdentityScope, this);
        commentListItemDao = new CommentListItemDao(commentListItemIdentityScope, this);
        pendingCommentListItemDao = new PendingCommentListItemDao(pendingCommentListItemIdentityScope, this);
        preloadCommentsDao = new PreloadCommentsDao(preloadCommentsIdentityScope, this);
        commentMetaDao = new CommentMetaDao(commentMetaIdentityScope, this);

        // Maps each entity class to its DAO so the session's generic entity operations can pick
        // the right one.
        registerDao(Comment.class, commentDao);
        registerDao(User.class, userDao);
        registerDao(CommentListItem.class, commentListItemDao);
        registerDao(PendingCommentListItem.class, pendingCommentListItemDao);
        registerDao(PreloadComments.class, preloadCommentsDao);
        registerDao(CommentMeta.class, commentMetaDao);
    }
    
    public void clearIdentityScopes() {
        // Drops cached entity instances so later loads read rows afresh; the database rows
        // themselves are untouched.
        commentIdentityScope.getIdentityScope().clear();
        userIdentityScope.getIdentityScope().clear();
        commentListItemIdentityScope.getIdentityScope().clear();
        pendingCommentListItemIdentityScope.getIdentityScope().clear();
        preloadCommentsIdentityScope.getIdentityScope().clear();
        commentMetaIdentityScope.getIdentityScope().clear();
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CommentListItemDao getCommentListItemDao() {
        return commentListItemDao;
    }

    public PendingCommentListItemDao getPendingCommentListItemDao() {
        return pendingCommentListItemDao;
    }

    public PreloadCommentsDao getPreloadCommentsDao() {
        return preloadCommentsDao;
    }

    public CommentMetaDao getCommentMetaDao() {
        return commentMetaDao;
    }

}
