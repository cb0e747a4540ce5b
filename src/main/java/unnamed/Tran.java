/*
 * Entity row with plain columns plus two to-one relations keyed by profileId and badgeId.
 * getProfile and getBadge resolve them lazily through the AppDaoSession passed to setSession,
 * loading a UserProfile2 from getUserDao and a PostItem2 from getPostDao. Each relation caches the
 * loaded object with the key it was loaded for and reloads once the id column no longer matches.
 * setProfile and setBadge write object, id and key together, so no reload follows.
 */
package unnamed;

import com.lordelio.android.group.core.model.TranDao;

import de.greenrobot.dao.DaoException;
import rx.Observable;

public class Tran {

    protected Observable<Tran> helper;
    /** Used to resolve relations */
    private transient AppDaoSession session;
    private transient TranDao tranDao;
    /**
     * Cached relation object, valid only while profileKey equals profileId.
     */
    private UserProfile2 profile;
    /**
     * Id that profile was last loaded or set for; null means nothing is cached yet.
     */
    private Long profileKey;
    /**
     * Same caching pair for the badgeId relation, whose object is loaded as a PostItem2.
     */
    private PostItem2 badge;
    private Long badgeKey;

    private Long id;
    private Long authorId;
    private Long targetId;
    private String text;
    private Float score;
    private Float weight;
    private Integer type;
    private Integer status;
    private String token;
    private Long profileId;
    private Long badgeId;
    private String extra;

    public Tran() {
    }

    /**
     * Takes only column values; profile and badge start unresolved, so the first getter call needs
     * a session.
     */
    public Tran(Long id, Long authorId, Long targetId, String text, Float score, Float weight, Integer type, Integer status, String token, Long profileId, Long badgeId, String extra) {
        this.id = id;
        this.authorId = authorId;
        this.targetId = targetId;
        this.text = text;
        this.score = score;
        this.weight = weight;
        this.type = type;
        this.status = status;
        this.token = token;
        this.profileId = profileId;
        this.badgeId = badgeId;
        this.extra = extra;
    }

    /**
     * Passing null detaches the entity and clears tranDao; later relation lookups with a changed
     * or null key then throw DaoException.
     */
    public void setSession(AppDaoSession session) {
        this.session = session;
        tranDao = session != null ? session.getTranDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public Long getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(Long badgeId) {
        this.badgeId = badgeId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** To-one relationship, resolved on first access. */
    public UserProfile2 getProfile() {
        Long __key = this.profileId;
        // Reloads when nothing is cached or profileId changed since the last load, e.g. loaded for
        // 5, then setProfileId(7) makes the next call load 7. While profileId is null, profileKey
        // stays null too, so every call goes back to the session.
        if (profileKey == null || !profileKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserProfile2 profileNew = session.getUserDao().load(__key);
            // Only the assignment is synchronized, keeping profile and profileKey paired; the load
            // itself runs outside the lock, so concurrent callers may both load.
            synchronized (this) {
                profile = profileNew;
                profileKey = __key;
            }
        }
        return profile;
    }

    public void setProfile(UserProfile2 profile) {
        synchronized (this) {
            this.profile = profile;
            // Takes the id from the object so that column and cache agree; a null profile clears
            // all three.
            profileId = profile == null ? null : profile.getId();
            profileKey = profileId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PostItem2 getBadge() {
        Long __key = this.badgeId;
        // Same reload check as getProfile, made against badgeId.
        if (badgeKey == null || !badgeKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PostItem2 badgeNew = session.getPostDao().load(__key);
            synchronized (this) {
                badge = badgeNew;
                badgeKey = __key;
            }
        }
        return badge;
    }

    public void setBadge(PostItem2 badge) {
        synchronized (this) {
            this.badge = badge;
            badgeId = badge == null ? null : badge.getId();
            badgeKey = badgeId;
        }
    }

    public void setHelper(Observable<Tran> helper) {
        this.helper = helper;
    }
}
