/*
 * Holds a user's profile as flat nullable columns and derives display values from them. Several
 * getters parse JSON columns on demand through JsonUtils: attributesJson into ApiProfileAttributes
 * and rawProfile into a SelfProfileInfo, each cached in a field until clearCache or
 * setRawProfileAndReset drops it. The OrZero and OrFalse accessors turn null columns into
 * defaults. The avatar, photo, activity and level getters all read the cached SelfProfileInfo and
 * fall back to null, false, 0 or an empty list whenever that parse yields null. Selected tags live
 * only in memory.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.lordelio.android.group.core.model.api.ApiProfileAttributes;
import com.lordelio.android.group.core.model.api.ApiSelfProfileResponse;
import com.lordelio.android.group.core.model.api.ApiUser;
import com.lordelio.android.group.core.model.api.ApiUserLevel;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

import java.util.ArrayList;
import rx.Observable;

public class UserProfile2 {
	
	protected Observable<UserProfile2> helper;
	private Long id;
	private String username;
	private Integer gender;
	private String displayName;
	private String location;
	private String birthday;
	private String website;
	private Long joinedTime;
	private Integer level;
	private String avatarUrl;
	private String coverUrl;
	private String signature;
	private String selfProfileJson;
	private String rawProfile;
	private String countryCode;
	private String timezone;
	private Integer karma;
	private Integer rank;
	private String attributesJson;
	private Integer upvoteCount;
	private Integer downvoteCount;
	private Integer followerCount;
	private Integer followingCount;
	private Integer totalPoints;
	private Boolean verified;
	private Boolean featured;
	private Boolean followed;
	private Long lastSeenTime;
	private Long lastPostTime;
	private Long lastCommentTime;
	private Long lastLoginTime;
	private Long totalLikes;
	private String badgeIdsJson;
	private Integer postsCount;
	private Integer commentsCount;
	private String activityJson;
	private String tagsJson;
	private Integer sharesCount;
	private Long lastActiveTime;
	private Boolean notificationsOn;
	private Boolean privateAccount;
	private Integer ranking;
	private Long sequence;

	public UserProfile2() {
	}

	/**
	 * Assigns every column positionally; many neighbours share a type, such as the Integer counts
	 * from upvoteCount through totalPoints, so a misplaced argument compiles and lands in the
	 * wrong field. The parsed caches attributes and selfProfileInfo and the selectedTags list are
	 * not parameters and start null.
	 */
	public UserProfile2(Long id, String username, Integer gender, String displayName, String location, String birthday, String website, Long joinedTime, Integer level, String avatarUrl, String coverUrl, String signature, String selfProfileJson, String rawProfile, String countryCode, String timezone, Integer karma, Integer rank, String attributesJson, Integer upvoteCount, Integer downvoteCount, Integer followerCount, Integer followingCount, Integer totalPoints, Boolean verified, Boolean featured, Boolean followed, Long lastSeenTime, Long lastPostTime, Long lastCommentTime, Long lastLoginTime, Long totalLikes, String badgeIdsJson, Integer postsCount, Integer commentsCount, String activityJson, String tagsJson, Integer sharesCount, Long lastActiveTime, Boolean notificationsOn, Boolean privateAccount, Integer ranking, Long sequence) {
		this.id = id;
		this.username = username;
		this.gender = gender;
		this.displayName = displayName;
		this.location = location;
		this.birthday = birthday;
		this.website = website;
		this.joinedTime = joinedTime;
		this.level = level;
		this.avatarUrl = avatarUrl;
		this.coverUrl = coverUrl;
		this.signature = signature;
		this.selfProfileJson = selfProfileJson;
		this.rawProfile = rawProfile;
		this.countryCode = countryCode;
		this.timezone = timezone;
		this.karma = karma;
		this.rank = rank;
		this.attributesJson = attributesJson;
		this.upvoteCount = upvoteCount;
		this.downvoteCount = downvoteCount;
		this.followerCount = followerCount;
		this.followingCount = followingCount;
		this.totalPoints = totalPoints;
		this.verified = verified;
		this.featured = featured;
		this.followed = followed;
		this.lastSeenTime = lastSeenTime;
		this.lastPostTime = lastPostTime;
		this.lastCommentTime = lastCommentTime;
		this.lastLoginTime = lastLoginTime;
		this.totalLikes = totalLikes;
		this.badgeIdsJson = badgeIdsJson;
		this.postsCount = postsCount;
		this.commentsCount = commentsCount;
		this.activityJson = activityJson;
		this.tagsJson = tagsJson;
		this.sharesCount = sharesCount;
		this.lastActiveTime = lastActiveTime;
		this.notificationsOn = notificationsOn;
		this.privateAccount = privateAccount;
		this.ranking = ranking;
		this.sequence = sequence;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public Long getJoinedTime() {
		return joinedTime;
	}

	public void setJoinedTime(Long joinedTime) {
		this.joinedTime = joinedTime;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSelfProfileJson() {
		return selfProfileJson;
	}

	public void setSelfProfileJson(String selfProfileJson) {
		this.selfProfileJson = selfProfileJson;
	}

	public String getRawProfile() {
		return rawProfile;
	}

	/**
	 * Leaves any cached SelfProfileInfo in place, so profile-derived getters keep answering from
	 * the old JSON; setRawProfileAndReset also drops that cache.
	 */
	public void setRawProfile(String rawProfile) {
		this.rawProfile = rawProfile;
	}

	/** The account id, which UserRepository.mergeUserProfile keeps in joinedTime. */
	public String getAccountId() {
		// Null stays null; otherwise the Long is printed in decimal, e.g. 12345 becomes "12345".
		return joinedTime == null ? null : String.valueOf(joinedTime);
	}

	/** The profile's web address, which mergeUserProfile keeps in countryCode. */
	public String getShareUrl() {
		// Returns the same field as getCountryCode, so writing either one changes what the other
		// reports.
		return countryCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Integer getKarma() {
		return karma;
	}

	public void setKarma(Integer karma) {
		this.karma = karma;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getAttributesJson() {
		return attributesJson;
	}

	/**
	 * Does not clear the parsed attributes cache; call clearCache afterwards, or getAttributes
	 * keeps returning the object built from the old JSON.
	 */
	public void setAttributesJson(String attributesJson) {
		this.attributesJson = attributesJson;
	}

	public Integer getUpvoteCount() {
		return upvoteCount;
	}

	public void setUpvoteCount(Integer upvoteCount) {
		this.upvoteCount = upvoteCount;
	}

	public Integer getDownvoteCount() {
		return downvoteCount;
	}

	public void setDownvoteCount(Integer downvoteCount) {
		this.downvoteCount = downvoteCount;
	}

	public Integer getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(Integer followerCount) {
		this.followerCount = followerCount;
	}

	public Integer getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(Integer followingCount) {
		this.followingCount = followingCount;
	}

	public Integer getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Integer totalPoints) {
		this.totalPoints = totalPoints;
	}

	public Boolean getVerified() {
		return verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	public Boolean getFeatured() {
		return featured;
	}

	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	public Boolean getFollowed() {
		return followed;
	}

	public void setFollowed(Boolean followed) {
		this.followed = followed;
	}

	public Long getLastSeenTime() {
		return lastSeenTime;
	}

	public void setLastSeenTime(Long lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	public Long getLastPostTime() {
		return lastPostTime;
	}

	public void setLastPostTime(Long lastPostTime) {
		this.lastPostTime = lastPostTime;
	}

	public Long getLastCommentTime() {
		return lastCommentTime;
	}

	public void setLastCommentTime(Long lastCommentTime) {
		this.lastCommentTime = lastCommentTime;
	}

	public Long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public Long getTotalLikes() {
		return totalLikes;
	}

	public void setTotalLikes(Long totalLikes) {
		this.totalLikes = totalLikes;
	}

	public String getBadgeIdsJson() {
		return badgeIdsJson;
	}

	public void setBadgeIdsJson(String badgeIdsJson) {
		this.badgeIdsJson = badgeIdsJson;
	}

	public Integer getPostsCount() {
		return postsCount;
	}

	public void setPostsCount(Integer postsCount) {
		this.postsCount = postsCount;
	}

	public Integer getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(Integer commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getActivityJson() {
		return activityJson;
	}

	public void setActivityJson(String activityJson) {
		this.activityJson = activityJson;
	}

	public String getTagsJson() {
		return tagsJson;
	}

	public void setTagsJson(String tagsJson) {
		this.tagsJson = tagsJson;
	}

	public Integer getSharesCount() {
		return sharesCount;
	}

	public void setSharesCount(Integer sharesCount) {
		this.sharesCount = sharesCount;
	}

	public Long getLastActiveTime() {
		return lastActiveTime;
	}

	public void setLastActiveTime(Long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public Boolean getNotificationsOn() {
		return notificationsOn;
	}

	public void setNotificationsOn(Boolean notificationsOn) {
		this.notificationsOn = notificationsOn;
	}

	public Boolean getPrivateAccount() {
		return privateAccount;
	}

	public void setPrivateAccount(Boolean privateAccount) {
		this.privateAccount = privateAccount;
	}

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public void setHelper(Observable<UserProfile2> helper) {
		this.helper = helper;
    }
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	
    /**
     * Attributes
     */
    private ApiProfileAttributes attributes;
	
	/**
	 * Drops both parsed caches, then rebuilds attributes at once from attributesJson, while
	 * selfProfileInfo waits for its next getter. Any object given to setAttributes is lost here
	 * and replaced by what the column holds.
	 */
	public void clearCache() {
		attributes = null;
        selfProfileInfo = null;
        
        getAttributes();
	}
	
	/**
	 * Never returns null: the cached object first, then a parse of attributesJson, then a new
	 * empty ApiProfileAttributes.
	 */
	public ApiProfileAttributes getAttributes() {
		if (attributes != null) {
			return attributes;
		}
		
		// TextUtils.isEmpty is true for null and empty text alike, so neither reaches the parser.
		if (!TextUtils.isEmpty(this.attributesJson)) {
			attributes = JsonUtils.fromJson(this.attributesJson, ApiProfileAttributes.class);
		}

		// Covers both a skipped parse and a parse that returned null, and caches the empty object
		// so later calls return it directly.
		if (attributes == null) {
			// empty
			attributes = new ApiProfileAttributes();
		}

		return attributes;
	}
	
	/**
	 * Replaces only the cache, not attributesJson, so the value lasts until clearCache; passing
	 * null makes the next getAttributes parse the column again.
	 */
	public void setAttributes(ApiProfileAttributes attributes) {
		this.attributes = attributes;
	}
	
	public int getKarmaOrZero() {
        // Null becomes 0, but negatives pass through, e.g. -5 stays -5, unlike the clamped count
        // getters below.
        return karma == null ? 0 : karma.intValue();
    }
	
	public int getRankingOrZero() {
		// Same null-to-zero rule, with no clamping.
		return ranking == null ? 0 : ranking.intValue();
	}

	////////////////////////////////////

    public int getUpvoteCountOrZero() {
        // Null and negative values both give 0: -3 gives 0 and 12 stays 12.
        return upvoteCount == null ? 0 : Math.max(0, upvoteCount);
    }

    public int getDownvoteCountOrZero() {
        return downvoteCount == null ? 0 : Math.max(0, downvoteCount);
    }
    
    public int getFollowerCountOrZero() {
        return followerCount == null ? 0 : Math.max(0, followerCount);
    }
    
    public boolean isFollowedOrFalse() {
        // Null reads as false.
        return followed == null ? false : followed.booleanValue();
    }
    
    public int getFollowingCountOrFetch() {
        // The stored Integer wins whenever it is non-null, including 0. Only null triggers a parse
        // of rawProfile and takes stat.following; with no parsed profile or no stat the result
        // stays 0.
        Integer storedFollowing = getTotalPoints();
        int following = storedFollowing == null ? 0 : storedFollowing;

        // only fall back to the self profile when no value is stored
        if (storedFollowing == null) {
            ApiSelfProfileResponse.SelfProfileInfo profile = getSelfProfileInfo();
            
            if (profile != null && profile.stat != null) {
                following = profile.stat.following;
            }
        }

        return following;
    }

    public int getFollowerCountOrFetch() {
        // Same rule as getFollowingCountOrFetch with stat.follower as the fallback, e.g. a stored
        // 0 returns 0 without touching rawProfile.
        Integer storedFollowers = getFollowingCount();
        int followerCount = storedFollowers == null ? 0 : storedFollowers;

        // only fall back to the self profile when no value is stored
        if (storedFollowers == null) {
            ApiSelfProfileResponse.SelfProfileInfo profile = getSelfProfileInfo();
            
            if (profile != null && profile.stat != null) {
                followerCount = profile.stat.follower;
            }
        }

        return followerCount;
    }

    public long getTotalLikesOrZero() {
        // Null gives 0; no clamping, so negative totals pass through.
        return totalLikes == null ? 0 : totalLikes;
    }

    public int getPostsCountOrZero() {
        return postsCount == null ? 0 : postsCount;
    }

    public int getCommentsCountOrZero() {
        return commentsCount == null ? 0 : commentsCount;
    }

    public int getSharesCountOrZero() {
        return sharesCount == null ? 0 : sharesCount;
    }

    public long getLastActiveTimeOrZero() {
        // Null gives 0, so callers cannot tell an unset time from 0.
        return lastActiveTime == null ? 0 : lastActiveTime;
    }
    
    /**
     * Parses badgeIdsJson on every call, with no caching. The BadgeList result is itself an
     * ArrayList of Integer, so it is returned as is. A null parse or any exception thrown while
     * parsing yields a new empty list, so callers never get null.
     */
    public ArrayList<Integer> getBadgeIds() {
        ArrayList<Integer> badgeIds;

        try {
            ApiUserProfileResponse.BadgeList badgeList = JsonUtils.fromJson(getBadgeIdsJson(), ApiUserProfileResponse.BadgeList.class);
            badgeIds = badgeList == null ? new ArrayList<Integer>() : badgeList;

        } catch (Exception e) {
            badgeIds = new ArrayList<Integer>();
        }

        return badgeIds;
    }
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
     * SelfProfileInfo
     */
    private ApiSelfProfileResponse.SelfProfileInfo selfProfileInfo;

    /**
     * Sets the JSON and drops the parsed cache together, so the next profile-derived getter parses
     * the new json instead of serving the old object.
     */
    public void setRawProfileAndReset(final String json) {
        this.setRawProfile(json);

        selfProfileInfo = null;
    }

    public ApiSelfProfileResponse.SelfProfileInfo getSelfProfileInfo() {
        // Parses rawProfile lazily and caches the result. A null result is not remembered, so
        // while the parse yields null every caller parses it again.
        if (selfProfileInfo != null) {
            return selfProfileInfo;
        }

        selfProfileInfo = JsonUtils.fromJson(getRawProfile(), ApiSelfProfileResponse.SelfProfileInfo.class);
        return selfProfileInfo;
    }
    
    public ApiUser.ApiUserAvatar getAvatar() {
        // Uses the SelfProfileInfo as a UserProfileInfo; null when nothing parses or the profile
        // has no avatar.
        ApiUserProfileResponse.UserProfileInfo profile = getSelfProfileInfo();

        if (profile != null && profile.avatar != null) {
            return profile.avatar;
        }

        return null;
    }

    public String getLargeAvatarUrl() {
        // Asks for 400x400 first; when that is missing, the fixed order in pickAvatarUrl tries
        // 100x100 before 800x800.
        return pickAvatarUrl("400x400");
    }

    public String getSmallAvatarUrl() {
        return pickAvatarUrl("100x100");
    }

    /**
     * Builds a lookup order of preferSize followed by 100x100, 400x400 and 800x800 and returns the
     * url of the first size the thumbnails map holds; a repeated size is simply looked up twice.
     * Example: preferSize 400x400 with only 800x800 present checks 400, 100, 400, then returns the
     * 800x800 url. Null when there is no avatar, no thumbnails, or none of the listed sizes.
     */
    private String pickAvatarUrl(final String preferSize) {
        ApiUser.ApiUserAvatar avatar = getAvatar();

        if (avatar != null && avatar.thumbnails != null) {
            ArrayList<String> sizePolicy = new ArrayList<String>();
            
            // A null or empty preference is skipped and only the fixed order is used.
            if (!TextUtils.isEmpty(preferSize)) {
                sizePolicy.add(preferSize);
            }
            
            sizePolicy.add("100x100");
            sizePolicy.add("400x400");
            sizePolicy.add("800x800");

            for (int i = 0; i < sizePolicy.size(); i++) {
                String size = sizePolicy.get(i);
                
                ApiImage image = avatar.thumbnails.get(size);
                if (image != null) {
                    return image.url;
                }
            }
        }

        return null;
    }
    
    public ArrayList<ApiPhoto> getAllPhotos() {
        // Always a new list: the avatar photo comes first, then the content photos in their stored
        // order. With no parsed profile the list is empty, and adding to it leaves the cached
        // profile unchanged.
        ArrayList<ApiPhoto> photos = new ArrayList<ApiPhoto>();
        ApiUserProfileResponse.UserProfileInfo profile = getSelfProfileInfo();
        
        if (profile != null) {
            if (profile.avatar != null) {
                photos.add(profile.avatar.toApiPhoto());
            }
            
            for (ApiPhoto apiPhoto : getContentPhotos()) {
                photos.add(apiPhoto);
            }
        }
        
        return photos;
    }

    public ArrayList<ApiPhoto> getContentPhotos() {
        // Returns the parsed profile's own content_photos list when present, so changes made to it
        // alter the cached profile; otherwise it returns a fresh empty list.
        ArrayList<ApiPhoto> photos = new ArrayList<ApiPhoto>();
        ApiUserProfileResponse.UserProfileInfo profile = getSelfProfileInfo();

        if (profile != null && profile.content_photos != null) {
            return profile.content_photos;
        }
        
        return photos;
    }

    public String getFormattedLocation() {
        String strLocation = getLocation();
        // The raw location column, null included, is handed to CountryCodes.getCountryName as is.
        return CountryCodes.getCountryName(strLocation);
    }

    public boolean isOnline() {
        // Defaults to false and 0 when the parse yields no profile or the profile carries no
        // activity.
        ApiUserProfileResponse.ApiUserActivity activity = getUserActivity();
        return activity == null ? false : activity.online;
    }

    public long getLastOnlineTime() {
        ApiUserProfileResponse.ApiUserActivity activity = getUserActivity();
        return activity == null ? 0 : activity.last_online_time;
    }

    private ApiUserProfileResponse.ApiUserActivity getUserActivity() {
        ApiUserProfileResponse.UserProfileInfo profile = getSelfProfileInfo();
        return profile == null ? null : profile.activity;
    }

    public String getFormattedBirthday() {
        // Passes the three parsed parts, each -1 when birthday is not three dash-separated pieces;
        // how -1 is rendered is left to StringUtil.formatIsoDate.
        return StringUtil.formatIsoDate(getBirthdayYear(), getBirthdayMonth(), getBirthdayDay());
    }
    
    /**
     * Splits birthday on dashes and parses only when there are exactly three pieces: "1990-07-15"
     * gives 1990, 7 and 15 for parts 0, 1 and 2, while "1990-07" or a null birthday gives -1. A
     * piece that is not a number throws NumberFormatException, and a part outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int parseBirthdayPart(int part) {
        String birthdayText = getBirthday() + ""; // concatenation avoids an NPE on a null birthday
        String arr[] = birthdayText.split("-");
        return arr.length == 3 ? Integer.parseInt(arr[part]) : -1;
    }
    
    public int getBirthdayYear() {
        return parseBirthdayPart(0);
    }
    
    public int getBirthdayMonth() {
        return parseBirthdayPart(1);
    }

    public int getBirthdayDay() {
        return parseBirthdayPart(2);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Profile tags
     */
    private ArrayList<String> selectedTags;
    
    /**
     * Creates the list on first use and ignores a tag already present, so it holds no duplicates;
     * a null tag is stored once like any other value.
     */
    public void addSelectedTag(final String tag) {
        if (selectedTags == null) {
            selectedTags = new ArrayList<String>();
        }
        if (!selectedTags.contains(tag)) {
            selectedTags.add(tag);
        }
    }

    /**
     * Sets the list back to null rather than emptying it, so getSelectedTags returns null until
     * the next addSelectedTag.
     */
    public void clearSelectedTags() {
        selectedTags = null;
    }

    /**
     * Returns the live list, or null when nothing was added since construction or the last
     * clearSelectedTags.
     */
    public ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    public boolean hasSelectedTag(final String tag) {
        // A null list reads as holding no tags.
        return selectedTags == null ? false : selectedTags.contains(tag);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public ApiUserLevel getUserLevel() {
        // Null when the raw profile does not parse or carries no user_level.
        ApiUserProfileResponse.UserProfileInfo info = getSelfProfileInfo();
        return info == null ? null : info.user_level;
    }
	
}
