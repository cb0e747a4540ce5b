/*
 * Adapts a UserProfile2 record into profile getters and setters, several of which read or write
 * record fields whose names differ from the method names. forProfile hands out one cached wrapper
 * per record through a weak map, and one shared EmptyProfileModel for null, whose overrides return
 * blanks and ignore writes. Attribute setters replace a value and add its name to the record's
 * selected tags. saveToServer then runs SaveProfileTask, which calls updateUser and clears those
 * tags, and deleteFromServer runs DeleteProfileTask on the same background executor. The setters
 * for city, tagline and age also remember their input so that flushPending can apply it again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiProfileAttribute;
import com.lordelio.android.group.core.model.api.ApiProfileAttributes;
import com.lordelio.android.group.core.model.api.ApiUserLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class ProfileModel extends BaseListItem implements PostContent {
    /**
     * Weak keys let a record be collected once nothing else holds it, and the weak value lets its
     * wrapper go too. Lookup uses the record's equals and hashCode.
     */
    private static WeakHashMap<UserProfile2, WeakReference<ProfileModel>> instances = new WeakHashMap<>();
    /**
     * Wraps a null record and is returned for every null passed to forProfile.
     */
    private static ProfileModel emptyInstance = new EmptyProfileModel(null);
    /**
     * Package-private so SaveProfileTask and DeleteProfileTask can read it directly. It is null
     * for the empty instance, which is why many methods below check it.
     */
    UserProfile2 profileData;
    /**
     * Holds the last values given to setCity, setTagline and setAge, kept so flushPending can
     * write them again. pendingNickname is filled by setTagline, not by setNickname.
     */
    private String pendingCity;
    private String pendingNickname;
    private String pendingAge;

    protected ProfileModel(UserProfile2 profile) {
        profileData = profile;
    }

    /**
     * Reloads the profile from the database; throws DaoException when its row is gone.
     */
    public void refresh() {
        // greenDAO reloads the values into this same object, so every holder of the cached wrapper
        // sees the refreshed fields.
        AppController.getInstance().getDbManager().getDaoSession().getUserDao().refresh(profileData);
    }

    /**
     * Returns the cached wrapper while its weak reference still holds one. Otherwise it creates a
     * wrapper and stores it, replacing any cleared entry. For example, two calls with the same
     * record return the same object as long as something still holds the first result.
     */
    public static ProfileModel forProfile(UserProfile2 profile) {
        if (profile == null) {
            return emptyInstance;
        }

        WeakReference<ProfileModel> instanceRef = instances.get(profile);
        if (instanceRef != null) {
            ProfileModel instance = instanceRef.get();
            if (instance != null) {
                return instance;
            }
        }

        ProfileModel instance = new ProfileModel(profile);
        instances.put(profile, new WeakReference<ProfileModel>(instance));
        return instance;
    }

    public UserProfile2 getProfile() {
        return profileData;
    }

    /**
     * Gives the same value as getLoginName, since both read the record's signature.
     */
    public String getUsername() {
        return profileData.getSignature();
    }

    /**
     * The signed-in user's own profile always reads "online". Other profiles read "online" from
     * the record, or a relative time built from the last online time, or an empty string when that
     * time is zero or below. TextUtils.equals treats two nulls as equal, so a null uid with no
     * stored user id also reads "online".
     */
    public String getOnlineStatus() {
        String status = "";
        if (TextUtils.equals(getUid(), AppController.getInstance().getSettingsStore().getUserIdOrNull())) {
            status = "online";
        } else {
            // for other profiles
            if (profileData.isOnline()) {
                status = "online";
            } else {
                long lastOnlineTime = profileData.getLastOnlineTime();
                if (lastOnlineTime > 0) {
                    status = RelativeTimeFormatter.getInstance().formatTimeAgo(lastOnlineTime);
                }
            }
        }
        return status;
    }

    public boolean isOnline() {
        return profileData.isOnline();
    }

    /**
     * Any parse failure, including null or empty text, stores 0, which getHeight and
     * getHeightLabel treat as unset. The height tag is marked in either case.
     */
    public void setHeight(String height) {
        ApiProfileAttributes attr = profileData.getAttributes();
        try {
            attr.height = Integer.parseInt(height);
        } catch (Exception e) {
            attr.height = 0;
        }
        profileData.addSelectedTag("height");
    }

    public String getHeight() {
        ApiProfileAttributes attr = profileData.getAttributes();
        return attr.height == 0 ? "" : attr.height + "";
    }

    public String getHeightLabel() {
        ApiProfileAttributes attr = profileData.getAttributes();
        if (attr.height == 0) {
            return "";
        }
        // Values above 100 are shown in metres with two decimals, and all others in centimetres.
        // For example, 175 gives "1.75 m", 101 gives "1.01 m" and 100 gives "100 cm". The decimal
        // separator follows the default locale.
        return attr.height > 100 ? String.format("%.2f m", attr.height / 100f) : attr.height + " cm";
    }

    public String getCountry() {
        return profileData.getFormattedLocation();
    }

    /**
     * Returns the raw location field, the same one setCity writes, while getCountry returns its
     * formatted form.
     */
    public String getAbout() {
        return profileData.getLocation();
    }

    /**
     * Also stores the value in pendingCity so that flushPending can write it again.
     */
    public void setCity(String city) {
        profileData.setLocation(city);
        pendingCity = city;
    }

    /**
     * Reads the record's gender field and turns null into 0.
     */
    public int getAge() {
        return profileData.getGender() == null ? 0 : profileData.getGender();
    }

    @Override
    public String getUserId() {
        return getUid();
    }

    @Override
    public String getDisplayName() {
        return getLoginName();
    }

    /**
     * Builds a new LevelItemImpl from getAvatar's value on every call.
     */
    @Override
    public LevelItem getLevel() {
        return new LevelItemImpl(getAvatar());
    }

    /**
     * Reads the record's level field, which setAge writes, and turns null into 0.
     */
    public int getGenderCode() {
        return profileData.getLevel() == null ? 0 : profileData.getLevel();
    }

    /**
     * 1 maps to the male string and 2 to the female string. Anything else, including the 0 given
     * for a null level, maps to the unknow string.
     */
    public String getGenderLabel() {
        int gender = getGenderCode();
        Context context = AppController.getInstance().context;
        switch (gender) {
            case 1:
                return context.getString(R.string.male);
            case 2:
                return context.getString(R.string.female);
            default:
                return context.getString(R.string.unknow);
        }
    }

    /**
     * Writes the parsed number into the level field that getGenderCode reads. If parsing fails,
     * nothing changes and pendingAge keeps its earlier value, because that assignment comes after
     * the parse.
     */
    public void setAge(String age) {
        try {
            profileData.setLevel(Integer.parseInt(age));
            pendingAge = age;
        } catch (Exception ignored) {
        }
    }

    public String getNickname() {
        return profileData.getLargeAvatarUrl();
    }

    public String getAvatar() {
        return profileData.getSmallAvatarUrl();
    }

    public String getUid() {
        return profileData.getUsername();
    }

    // Chat request state with this user, as the status reply stores it: the request received from
    // them in postsCount, the one sent to them in commentsCount; 1 approved, 2 pending, 3 rejected
    // (as isStaff, isModerator and isAdmin below read them).

    public boolean canChatNow() {
        // True when the request is approved in either direction. Any other pair of values, or a
        // null record, gives false.
        return profileData != null && (profileData.getCommentsCountOrZero() == 1 || profileData.getPostsCountOrZero() == 1);
    }

    public boolean isChatUnavailable() {
        // Only the sent side can report the rejected state.
        return profileData != null && profileData.getCommentsCountOrZero() == 3;
    }

    public boolean hasSentChatRequest() {
        return profileData != null && profileData.getCommentsCountOrZero() == 2;
    }

    public boolean hasReceivedChatRequest() {
        return profileData != null && profileData.getPostsCountOrZero() == 2;
    }

    /**
     * Converts the record's joined time to text by string concatenation.
     */
    public String getFollowerCount() {
        return profileData.getJoinedTime() + "";
    }

    /**
     * Writes the signature field that getUsername and getLoginName read. Unlike setTagline, it
     * stores no pending value.
     */
    public void setNickname(String nickname) {
        profileData.setSignature(nickname);
    }

    public String getLoginName() {
        return profileData.getSignature();
    }

    /**
     * Returns the record's display name, the field setStatusText writes.
     */
    public String getSignature() {
        return profileData.getDisplayName();
    }

    public String getWebsite() {
        return profileData.getWebsite();
    }

    public void setStatusText(String statusText) {
        profileData.setDisplayName(statusText);
    }

    public void setWebsite(String website) {
        profileData.setWebsite(website);
    }

    /**
     * A missing single-valued attribute yields an empty name.
     */
    private String attributeName(ApiProfileAttribute attr) {
        if (attr == null) {
            return "";
        }

        return attr.name;
    }

    /**
     * Joins the names with ", " and adds no trailing separator. For example, names A, B and C give
     * "A, B, C", and a null or empty array gives "". Every element must be non-null, because each
     * name is read without a check.
     */
    private String joinAttributeNames(ApiProfileAttribute[] attrs) {
        if (attrs == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (attrs.length > 0) {
            sb.append(attrs[0].name);
            for (int i = 1, l = attrs.length; i < l; i++) {
                sb.append(", ");
                sb.append(attrs[i].name);
            }
        }
        return sb.toString();
    }

    /**
     * Returns a new list with zero or one id, depending on whether the attribute is set.
     */
    private ArrayList<String> attributeIds(ApiProfileAttribute attr) {
        ArrayList<String> ids = new ArrayList<String>();
        if (attr != null) {
            ids.add(attr.id);
        }
        return ids;
    }

    /**
     * Keeps the array's order and gives an empty list for a null array. The elements must be
     * non-null.
     */
    private ArrayList<String> attributeIdList(ApiProfileAttribute[] attrs) {
        ArrayList<String> ids = new ArrayList<String>();
        if (attrs != null) {
            for (ApiProfileAttribute attr : attrs) {
                ids.add(attr.id);
            }
        }
        return ids;
    }

    public String getRelationshipStatusName() {
        return attributeName(profileData.getAttributes().relationship_status);
    }

    /**
     * Returns a fresh list on each call, so changing it leaves the profile untouched. The empty
     * instance instead returns one static list shared by all its id getters.
     */
    public ArrayList<String> getRelationshipStatusIds() {
        return attributeIds(profileData.getAttributes().relationship_status);
    }

    /**
     * Like every attribute setter below, it replaces the value and adds the attribute's name to
     * the record's selected tags. SaveProfileTask clears those tags only after updateUser returns
     * without a DaoException.
     */
    public void setRelationshipStatus(ApiProfileAttribute relationship_status) {
        profileData.getAttributes().relationship_status = relationship_status;
        profileData.addSelectedTag("relationship_status");
    }

    public String getOccupationName() {
        return attributeName(profileData.getAttributes().occupation);
    }

    public ArrayList<String> getOccupationIds() {
        return attributeIds(profileData.getAttributes().occupation);
    }

    public void setOccupation(ApiProfileAttribute occupation) {
        profileData.getAttributes().occupation = occupation;
        profileData.addSelectedTag("occupation");
    }

    public String getEducationName() {
        return attributeName(profileData.getAttributes().education);
    }

    public ArrayList<String> getEducationIds() {
        return attributeIds(profileData.getAttributes().education);
    }

    public void setEducation(ApiProfileAttribute education) {
        profileData.getAttributes().education = education;
        profileData.addSelectedTag("education");
    }

    public String getBodyTypeName() {
        return attributeName(profileData.getAttributes().body_type);
    }

    public ArrayList<String> getBodyTypeIds() {
        return attributeIds(profileData.getAttributes().body_type);
    }

    public void setBodyType(ApiProfileAttribute body_type) {
        profileData.getAttributes().body_type = body_type;
        profileData.addSelectedTag("body_type");
    }

    public String getSmokeName() {
        return attributeName(profileData.getAttributes().smoke);
    }

    public ArrayList<String> getSmokeIds() {
        return attributeIds(profileData.getAttributes().smoke);
    }

    public void setSmoke(ApiProfileAttribute smoke) {
        profileData.getAttributes().smoke = smoke;
        profileData.addSelectedTag("smoke");
    }

    public String getDrinkName() {
        return attributeName(profileData.getAttributes().drink);
    }

    public ArrayList<String> getDrinkIds() {
        return attributeIds(profileData.getAttributes().drink);
    }

    public void setDrink(ApiProfileAttribute drink) {
        profileData.getAttributes().drink = drink;
        profileData.addSelectedTag("drink");
    }

    public String getDrugName() {
        return attributeName(profileData.getAttributes().drug);
    }

    public ArrayList<String> getDrugIds() {
        return attributeIds(profileData.getAttributes().drug);
    }

    public void setDrug(ApiProfileAttribute drug) {
        profileData.getAttributes().drug = drug;
        profileData.addSelectedTag("drug");
    }

    /**
     * Multi-valued attributes join their names for display and list every id, while the
     * single-valued ones above give one name and at most one id.
     */
    public String getSportsNames() {
        return joinAttributeNames(profileData.getAttributes().sports);
    }

    public ArrayList<String> getSportsIds() {
        return attributeIdList(profileData.getAttributes().sports);
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in the
     * profile.
     */
    public void setSports(ApiProfileAttribute[] sports) {
        profileData.getAttributes().sports = sports;
        profileData.addSelectedTag("sports");
    }

    public String getBooksNames() {
        return joinAttributeNames(profileData.getAttributes().books);
    }

    public ArrayList<String> getBooksIds() {
        return attributeIdList(profileData.getAttributes().books);
    }

    public void setBooks(ApiProfileAttribute[] books) {
        profileData.getAttributes().books = books;
        profileData.addSelectedTag("books");
    }

    public String getMoviesNames() {
        return joinAttributeNames(profileData.getAttributes().movies);
    }

    public ArrayList<String> getMoviesIds() {
        return attributeIdList(profileData.getAttributes().movies);
    }

    public void setMovies(ApiProfileAttribute[] movies) {
        profileData.getAttributes().movies = movies;
        profileData.addSelectedTag("movies");
    }

    public String getMusicNames() {
        return joinAttributeNames(profileData.getAttributes().music);
    }

    public ArrayList<String> getMusicIds() {
        return attributeIdList(profileData.getAttributes().music);
    }

    public void setMusic(ApiProfileAttribute[] music) {
        profileData.getAttributes().music = music;
        profileData.addSelectedTag("music");
    }

    public String getHobbiesNames() {
        return joinAttributeNames(profileData.getAttributes().hobbies);
    }

    public ArrayList<String> getHobbiesIds() {
        return attributeIdList(profileData.getAttributes().hobbies);
    }

    public void setHobbies(ApiProfileAttribute[] hobbies) {
        profileData.getAttributes().hobbies = hobbies;
        profileData.addSelectedTag("hobbies");
    }

    public String getLanguagesNames() {
        return joinAttributeNames(profileData.getAttributes().languages);
    }

    public ArrayList<String> getLanguagesIds() {
        return attributeIdList(profileData.getAttributes().languages);
    }

    public void setLanguages(ApiProfileAttribute[] languages) {
        profileData.getAttributes().languages = languages;
        profileData.addSelectedTag("languages");
    }

    public String getReligionName() {
        return attributeName(profileData.getAttributes().religion);
    }

    public ArrayList<String> getReligionIds() {
        return attributeIds(profileData.getAttributes().religion);
    }

    public void setReligion(ApiProfileAttribute religion) {
        profileData.getAttributes().religion = religion;
        profileData.addSelectedTag("religion");
    }

    public String getAnimalsNames() {
        return joinAttributeNames(profileData.getAttributes().animals);
    }

    public ArrayList<String> getAnimalsIds() {
        return attributeIdList(profileData.getAttributes().animals);
    }

    public void setAnimals(ApiProfileAttribute[] animals) {
        profileData.getAttributes().animals = animals;
        profileData.addSelectedTag("animals");
    }

    /**
     * The free-text getters and setters from here down go straight to the attributes object and
     * add no selected tag, unlike the attribute setters above.
     */
    public String getFavourite() {
        return profileData.getAttributes().favourite;
    }

    public void setFavourite(String favourite) {
        profileData.getAttributes().favourite = favourite;
    }

    public String getWhatIAmDoing() {
        return profileData.getAttributes().what_i_am_doing;
    }

    public void setWhatIAmDoing(String whatIAmDoing) {
        profileData.getAttributes().what_i_am_doing = whatIAmDoing;
    }

    public String getGoodAt() {
        return profileData.getAttributes().good_at;
    }

    public void setGoodAt(String goodAt) {
        profileData.getAttributes().good_at = goodAt;
    }

    public String getNeverLiveWithout() {
        return profileData.getAttributes().never_live_without;
    }

    public void setNeverLiveWithout(String neverLiveWithout) {
        profileData.getAttributes().never_live_without = neverLiveWithout;
    }

    public String getTypicalFridayNight() {
        return profileData.getAttributes().typical_friday_night;
    }

    public void setTypicalFridayNight(String typicalFridayNight) {
        profileData.getAttributes().typical_friday_night = typicalFridayNight;
    }

    public String getPersonalGoal() {
        return profileData.getAttributes().personal_goal;
    }

    public void setPersonalGoal(String personalGoal) {
        profileData.getAttributes().personal_goal = personalGoal;
    }

    /**
     * True when the record's birthday text is neither null nor empty.
     */
    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(profileData.getBirthday());
    }

    public String getLevelSummary() {
        // Formats the record's birthday year, month and day through StringUtil.formatDate.
        return StringUtil.formatDate(profileData.getBirthdayYear(), profileData.getBirthdayMonth(), profileData.getBirthdayDay());
    }

    /**
     * Writes the record's birthday text and keeps it in pendingNickname for flushPending.
     */
    public void setTagline(String tagline) {
        profileData.setBirthday(tagline);
        pendingNickname = tagline;
    }

    /**
     * Returns the birthday year. getPointsToLevel and getPointsMax return the month and day, and
     * the empty instance returns -1 for all three.
     */
    public int getPoints() {
        return profileData.getBirthdayYear();
    }

    public int getPointsToLevel() {
        return profileData.getBirthdayMonth();
    }

    public int getPointsMax() {
        return profileData.getBirthdayDay();
    }

    /**
     * Returns the record's karma.
     */
    public int getFollowingCount() {
        return profileData.getKarmaOrZero();
    }

    /**
     * getLikeCount and getCommentCount read the record's follower and following counts, through
     * methods that may do more than read a field.
     */
    public int getLikeCount() {
        return profileData.getFollowerCountOrFetch();
    }

    public int getCommentCount() {
        return profileData.getFollowingCountOrFetch();
    }

    /**
     * Returns the record's ranking.
     */
    public int getPostCount() {
        return profileData.getRankingOrZero();
    }

    public boolean isEditable() {
        return true;
    }

    /**
     * Runs SaveProfileTask on the shared background executor and returns at once, with no callback
     * on completion. A null record starts no task.
     */
    public void saveToServer() {
        if (profileData != null) {
            new SaveProfileTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    /**
     * There is no null check here, but DeleteProfileTask skips a null record itself.
     */
    public void deleteFromServer() {
        new DeleteProfileTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Returns a new empty list for a null record; otherwise it returns the record's own list.
     */
    public ArrayList<Integer> getBadgeIds() {
        return profileData == null ? new ArrayList<Integer>() : profileData.getBadgeIds();
    }

    /**
     * Returns "" for a null record but null when the record has no level, so callers must handle
     * both.
     */
    public String getLevelName() {
        if (profileData == null) {
            return "";
        }
        ApiUserLevel userLevel = profileData.getUserLevel();
        return userLevel == null ? null : userLevel.name;
    }

    public String getLastSeenText() {
        if (profileData == null) {
            return "";
        }

        // Null gives 0 days. As an example, if Clock.elapsedSince returns 36 hours in
        // milliseconds, DAYS.convert truncates that to 1, and adding 1 makes 2.
        Long totalLikes = profileData.getTotalLikes();
        // stored in seconds; counted in whole days, at least one
        long daysAgo = totalLikes != null ? TimeUnit.DAYS.convert(Clock.elapsedSince(totalLikes * 1000L), TimeUnit.MILLISECONDS) + 1 : 0;
        // Lifts both the null case and a negative elapsed time, which convert truncates toward
        // zero, up to 1.
        daysAgo = Math.max(daysAgo, 1);
        // Passes the day count, narrowed to int, together with the fixed numeric id to
        // TextFormatter.format.
        return TextFormatter.format(AppController.getInstance().context, 2131361814, (int) daysAgo);
    }

    /**
     * This getter and the next three fall back to 0 or false when either the record or its level
     * is null.
     */
    public float getLevelPoint() {
        if (profileData != null) {
            ApiUserLevel userLevel = profileData.getUserLevel();
            if (userLevel != null) {
                return userLevel.point;
            }
        }

        return 0;
    }

    public boolean canLevelUp() {
        if (profileData != null) {
            ApiUserLevel userLevel = profileData.getUserLevel();
            if (userLevel != null) {
                return userLevel.can_level_up;
            }
        }

        return false;
    }

    public boolean isMaxLevel() {
        if (profileData != null) {
            ApiUserLevel userLevel = profileData.getUserLevel();
            if (userLevel != null) {
                return userLevel.is_max_level;
            }
        }

        return false;
    }

    public float getLevelMaxPoint() {
        if (profileData != null) {
            ApiUserLevel userLevel = profileData.getUserLevel();
            if (userLevel != null) {
                return userLevel.max_point;
            }
        }

        return 0;
    }

    /**
     * Reads the record's followed flag, and null counts as false.
     */
    public boolean isVerified() {
        return profileData.getFollowed() == null ? false : profileData.getFollowed();
    }

    /**
     * True only when the shares count is 1, 2 or 3 and Clock.elapsedSince of the last active time
     * is below 10000. For example, a count of 2 with an elapsed 9999 gives true, while an elapsed
     * 10000 or a count of 0 gives false.
     */
    public boolean isRestricted() {
        if (profileData != null) {
            int minutesCount = profileData.getSharesCountOrZero();
            boolean isOverDue = minutesCount == 1 || minutesCount == 2 || minutesCount == 3;
            boolean isInGracePeriod = isOverDue && (Clock.elapsedSince(profileData.getLastActiveTimeOrZero()) < 10000);
            return isInGracePeriod;
        }
        return false;
    }

    public boolean isStaff() {
        return profileData != null && (profileData.getPostsCountOrZero() == 1 || profileData.getCommentsCountOrZero() == 1);
    }

    public boolean isModerator() {
        return profileData != null && profileData.getCommentsCountOrZero() == 2;
    }

    public boolean isAdmin() {
        return profileData != null && profileData.getPostsCountOrZero() == 2;
    }

    /**
     * True when none of the three checks match. The empty instance overrides it to false even
     * though all three checks are false there.
     */
    public boolean isRegularUser() {
        return !isStaff() && !isModerator() && !isAdmin();
    }

    /**
     * Returns the record's activity JSON field as it is, or "" for a null record.
     * getAvatarThumbUrl does the same with the tags JSON field.
     */
    public String getBannerUrl() {
        return profileData == null ? "" : profileData.getActivityJson();
    }

    public String getAvatarThumbUrl() {
        return profileData == null ? "" : profileData.getTagsJson();
    }

    /**
     * Reads the notificationsOn field, which setBlocked writes. Null counts as false.
     */
    public boolean isBlocked() {
        return profileData == null ? false : Boolean.TRUE.equals(profileData.getNotificationsOn());
    }

    public void setBlocked(boolean blocked) {
        if (profileData != null) {
            profileData.setNotificationsOn(blocked);
        }
    }

    /**
     * Reads the privateAccount field, which setFollowing writes. Null counts as false.
     */
    public boolean isFollowing() {
        return profileData == null ? false : Boolean.TRUE.equals(profileData.getPrivateAccount());
    }

    public void setFollowing(boolean following) {
        if (profileData != null) {
            profileData.setPrivateAccount(following);
        }
    }

    /**
     * Reads the same stored time that getLastSeenText converts from seconds, with 0 for a null
     * record.
     */
    public long getLastActiveTime() {
        return profileData == null ? 0 : profileData.getTotalLikesOrZero();
    }

    public void onAttached() {
    }

    // writes the values set earlier through the setters to the profile again
    public void flushPending() {
        // Replays the values in the order city, tagline, age. Each setter stores its pending value
        // again, so repeated calls give the same result. An exception is swallowed but skips the
        // steps after it, and on the empty instance all three setters do nothing.
        try {
            if (pendingCity != null) {
                setCity(pendingCity);
            }
            if (pendingNickname != null) {
                setTagline(pendingNickname);
            }
            if (pendingAge != null) {
                setAge(pendingAge);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Null object returned by forProfile: its getters give "", 0, -1, false or an empty list, and
     * its setters, save and delete do nothing. Methods not overridden here, such as the chat
     * checks, run the base code with a null record.
     */
    public static class EmptyProfileModel extends ProfileModel {
        /**
         * A single static list handed out by every ids getter of the empty instance, so any change
         * a caller makes is seen by all the others.
         */
        private static ArrayList<String> emptyList = new ArrayList<String>();

        protected EmptyProfileModel(UserProfile2 profile) {
            super(profile);
        }

        @Override
        public String getUsername() {
            return "";
        }

        @Override
        public String getOnlineStatus() {
            return "";
        }

        @Override
        public String getCountry() {
            return "";
        }

        @Override
        public int getAge() {
            return 0;
        }

        @Override
        public int getGenderCode() {
            return 0;
        }

        @Override
        public String getAvatar() {
            return "";
        }

        @Override
        public String getUid() {
            return "";
        }

        @Override
        public String getLoginName() {
            return "";
        }

        @Override
        public String getSignature() {
            return "";
        }

        @Override
        public String getWebsite() {
            return "";
        }

        @Override
        public String getHeightLabel() {
            return "";
        }

        @Override
        public void setHeight(String height) {
        }

        @Override
        public void setCity(String city) {
        }

        @Override
        public void setNickname(String nickname) {
        }

        @Override
        public String getHeight() {
            return "";
        }

        @Override
        public String getGenderLabel() {
            return "";
        }

        @Override
        public void setAge(String age) {

        }

        @Override
        public void setStatusText(String statusText) {

        }

        @Override
        public void setWebsite(String website) {

        }

        @Override
        public String getRelationshipStatusName() {
            return "";
        }

        @Override
        public ArrayList<String> getRelationshipStatusIds() {
            return emptyList;
        }

        @Override
        public void setRelationshipStatus(ApiProfileAttribute relationship_status) {
        }

        @Override
        public String getOccupationName() {
            return "";
        }

        @Override
        public ArrayList<String> getOccupationIds() {
            return emptyList;
        }

        @Override
        public void setOccupation(ApiProfileAttribute occupation) {

        }

        @Override
        public String getEducationName() {
            return "";
        }

        @Override
        public ArrayList<String> getEducationIds() {
            return emptyList;
        }

        @Override
        public void setEducation(ApiProfileAttribute education) {

        }

        @Override
        public String getBodyTypeName() {
            return "";
        }

        @Override
        public ArrayList<String> getBodyTypeIds() {
            return emptyList;
        }

        @Override
        public void setBodyType(ApiProfileAttribute body_type) {

        }

        @Override
        public String getSmokeName() {
            return "";
        }

        @Override
        public ArrayList<String> getSmokeIds() {
            return emptyList;
        }

        @Override
        public void setSmoke(ApiProfileAttribute smoke) {

        }

        @Override
        public String getDrinkName() {
            return "";
        }

        @Override
        public ArrayList<String> getDrinkIds() {
            return emptyList;
        }

        @Override
        public void setDrink(ApiProfileAttribute drink) {

        }

        @Override
        public String getDrugName() {
            return "";
        }

        @Override
        public ArrayList<String> getDrugIds() {
            return emptyList;
        }

        @Override
        public void setDrug(ApiProfileAttribute drug) {

        }

        @Override
        public String getSportsNames() {
            return "";
        }

        @Override
        public ArrayList<String> getSportsIds() {
            return emptyList;
        }

        @Override
        public void setSports(ApiProfileAttribute[] sports) {

        }

        @Override
        public String getBooksNames() {
            return "";
        }

        @Override
        public ArrayList<String> getBooksIds() {
            return emptyList;
        }

        @Override
        public void setBooks(ApiProfileAttribute[] books) {

        }

        @Override
        public String getMoviesNames() {
            return "";
        }

        @Override
        public ArrayList<String> getMoviesIds() {
            return emptyList;
        }

        @Override
        public void setMovies(ApiProfileAttribute[] movies) {

        }

        @Override
        public String getMusicNames() {
            return "";
        }

        @Override
        public ArrayList<String> getMusicIds() {
            return emptyList;
        }

        @Override
        public void setMusic(ApiProfileAttribute[] music) {

        }

        @Override
        public String getHobbiesNames() {
            return "";
        }

        @Override
        public ArrayList<String> getHobbiesIds() {
            return emptyList;
        }

        @Override
        public void setHobbies(ApiProfileAttribute[] hobbies) {

        }

        @Override
        public String getLanguagesNames() {
            return "";
        }

        @Override
        public ArrayList<String> getLanguagesIds() {
            return emptyList;
        }

        @Override
        public void setLanguages(ApiProfileAttribute[] languages) {

        }

        @Override
        public String getReligionName() {
            return "";
        }

        @Override
        public ArrayList<String> getReligionIds() {
            return emptyList;
        }

        @Override
        public void setReligion(ApiProfileAttribute religion) {

        }

        @Override
        public String getAnimalsNames() {
            return "";
        }

        @Override
        public ArrayList<String> getAnimalsIds() {
            return emptyList;
        }

        @Override
        public void setAnimals(ApiProfileAttribute[] animals) {

        }

        @Override
        public String getFavourite() {
            return "";
        }

        @Override
        public void setFavourite(String favourite) {

        }

        @Override
        public String getWhatIAmDoing() {
            return "";
        }

        @Override
        public void setWhatIAmDoing(String whatIAmDoing) {

        }

        @Override
        public String getGoodAt() {
            return "";
        }

        @Override
        public void setGoodAt(String goodAt) {

        }

        @Override
        public String getNeverLiveWithout() {
            return "";
        }

        @Override
        public void setNeverLiveWithout(String neverLiveWithout) {

        }

        @Override
        public String getTypicalFridayNight() {
            return "";
        }

        @Override
        public void setTypicalFridayNight(String typicalFridayNight) {

        }

        @Override
        public String getPersonalGoal() {
            return "";
        }

        @Override
        public void setPersonalGoal(String personalGoal) {

        }

        @Override
        public String getLevelSummary() {
            return "";
        }

        @Override
        public void setTagline(String tagline) {

        }

        /**
         * Returns -1 here, unlike the 0 that the other numeric getters return on the empty
         * instance.
         */
        @Override
        public int getPoints() {
            return -1;
        }

        @Override
        public int getPointsToLevel() {
            return -1;
        }

        @Override
        public int getPointsMax() {
            return -1;
        }

        /**
         * Returns false so that callers can tell the empty instance apart from a real, editable
         * profile.
         */
        @Override
        public boolean isEditable() {
            return false;
        }

        @Override
        public void saveToServer() {
        }

        @Override
        public void deleteFromServer() {
        }

        /**
         * Returns a new list on each call, unlike the ids getters, which share emptyList.
         */
        @Override
        public ArrayList<Integer> getBadgeIds() {
            return new ArrayList<Integer>();
        }

        @Override
        public String getLevelName() {
            return "";
        }

        @Override
        public String getLastSeenText() {
            return "";
        }

        @Override
        public float getLevelPoint() {
            return 0;
        }

        @Override
        public float getLevelMaxPoint() {
            return 0;
        }

        @Override
        public boolean isMaxLevel() {
            return false;
        }

        @Override
        public boolean canLevelUp() {
            return false;
        }

        @Override
        public int getLikeCount() {
            return 0;
        }

        @Override
        public int getCommentCount() {
            return 0;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

        @Override
        public String getAbout() {
            return "";
        }

        @Override
        public String getNickname() {
            return "";
        }

        @Override
        public String getFollowerCount() {
            return "";
        }

        @Override
        public boolean hasPhoneNumber() {
            return false;
        }

        @Override
        public int getFollowingCount() {
            return 0;
        }

        @Override
        public int getPostCount() {
            return 0;
        }

        @Override
        public boolean isVerified() {
            return false;
        }

        @Override
        public boolean isRestricted() {
            return false;
        }

        @Override
        public boolean isStaff() {
            return false;
        }

        @Override
        public boolean isModerator() {
            return false;
        }

        @Override
        public boolean isAdmin() {
            return false;
        }

        /**
         * Overridden to false, so the empty instance counts as no role at all.
         */
        @Override
        public boolean isRegularUser() {
            return false;
        }

        @Override
        public String getBannerUrl() {
            return "";
        }

        @Override
        public String getAvatarThumbUrl() {
            return "";
        }

        @Override
        public boolean isBlocked() {
            return false;
        }

        @Override
        public boolean isFollowing() {
            return false;
        }

        @Override
        public long getLastActiveTime() {
            return 0;
        }
    }

    /**
     * Pairs a profile wrapper with a Post in one object. Both fields are public, can be reassigned
     * and are not checked for null.
     */
    public static class ProfileHolder {
        public ProfileModel profile;
        public Post detail;

        public ProfileHolder(ProfileModel profile, Post detail) {
            this.profile = profile;
            this.detail = detail;
        }
    }
}
