/*
 * Turns an intent into a ContextTask chosen by its "command" int extra. Some cases call a
 * constructor with the whole intent. The rest go through a helper that reads named extras, fills
 * in defaults for missing numbers and flags, and passes the values to a constructor, static
 * factory or builder. A code with no case, such as 206, 207 or a missing extra read as -1, leaves
 * the result null.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommandTaskFactory extends TaskFactory {

    @Override
    public ContextTask create(Intent intent) {
        ContextTask task = null;
        // The intent must not be null, because the extra is read before any case is matched.
        switch (intent.getIntExtra("command", -1)) {
            case 100:
                task = createGuestLoginTask(intent);
                break;

            case 101:
                task = createLoginTask(intent);
                break;

            case 102:
                task = createRenewTokenTask(intent);
                break;

            case 103:
                task = new LogoutRequest(intent);
                break;

            case 104:
                task = createRegisterTask(intent);
                break;

            case 105:
                task = new AnonymousAccountTask(intent);
                break;

            case 106:
                task = new UpdateUserLocationTask(intent);
                break;

            case 107:
                task = new BanUserTask(intent);
                break;

            case 108:
                task = new AccountBindLoginTask(intent);
                break;

            case 109:
                task = new RemoveLoginTask(intent);
                break;

            case 110:
                task = new ChangeEmailTask(intent);
                break;
            case 111:
                task = new ChangeUsernameTask(intent);
                break;
            case 112:
                task = new ChangePasswordTask(intent);
                break;

            case 201:
                task = createPostListFilterTask(intent);
                break;

            case 202:
                task = createPostListTask2(intent);
                break;

            case 203:
                task = createPostDetailTask(intent);
                break;

            case 204:
                task = createVoteTask(intent);
                break;

            case 205:
                task = createPostStatusTask(intent);
                break;

            case 208:
                task = createPostUploadTask(intent);
                break;

            case 209:
                task = createReportPostTask(intent);
                break;

            case 210:
                task = createGroupPostListLoadMoreTask(intent);
                break;

            case 211:
                task = createGroupPostListRefreshTask(intent);
                break;

            case 212:
                task = createPostHideTask(intent);
                break;

            case 213:
                task = createPostDeleteTask(intent);
                break;

            // Paired codes like these reach the same constructor with the same intent. Any
            // difference between them can only come from the intent itself.
            case 214:
            case 215:
                task = new PostListFilterTask2(intent);
                break;

            case 216:
            case 217:
                task = new UserPostListTask2(intent);
                break;

            case 218:
            case 219:
                task = new SelfPostListTask2(intent);
                break;

            case 220:
            case 221:
                task = new AccountAuthTask(intent);
                break;

            case 225:
            case 226:
                task = new VotedPostListTask(intent);
                break;

            case 227:
                task = new VotedCommentsTask(intent);
                break;

            case 228:
            case 229:
                task = new DefaultScopedTask(intent);
                break;

            case 300:
                task = createNotificationsTask(intent);
                break;

            case 301:
                task = createGroupIdsPrefetchTask(intent);
                break;

            case 400:
                task = createAccountSettingsTask(intent);
                break;

            case 401:
                task = createUpdateAccountSettingTask(intent);
                break;

            case 402:
                task = createUpdateAccountAvatarTask(intent);
                break;

            case 403:
                task = createUserListTask(intent);
                break;

            case 404:
                task = createContentPhotoTask(intent);
                break;

            case 405:
                task = createUploadUserPhotoTask(intent);
                break;

            case 406:
                task = createReportUserTask(intent);
                break;

            case 407:
                task = new PendingActionTask(intent);
                break;

            case 408:
                task = new UserGroupsStatusRequest(intent);
                break;

            case 409:
                task = new UserGroupsRequest(intent);
                break;

            case 410:
                task = createSelfProfileTask(intent);
                break;

            case 411:
                task = new ChatQuotaTask(intent);
                break;

            case 412:
                task = new CreatePostQuotaTask(intent);
                break;

            case 413:
                task = new ProfileAttributesTask(intent);
                break;

            case 414:
                task = new VotedCollectionsTask(intent);
                break;

            case 415:
                task = new UserStatusTask(intent);
                break;

            case 416:
                task = new UserVoteTask(intent);
                break;

            case 417:
                task = new BlockUserRequest(intent);
                break;

            case 420:
                task = new UserChatRequestBase(intent);
                break;

            case 421:
                task = new ChatMessageInjectRequest(intent);
                break;

            case 422:
                task = new ChatRequestCancelRequest(intent);
                break;

            case 423:
                task = new UserChatRequestsRequest(intent);
                break;

            // Case order does not affect matching, so placing 426 before 424 changes nothing.
            case 426:
                task = new ChatRequestAnswerRequest(intent);
                break;

            case 424:
                task = new UserContributorsRequest(intent);
                break;

            case 425:
                task = new UpdateUserProfileInfoTask(intent);
                break;

            case 501:
                task = createGroupUploadTask(intent);
                break;

            case 502:
                task = createFeaturedGroupsFirstPageTask(intent);
                break;

            case 503:
                task = createFeaturedGroupsNextPageTask(intent);
                break;

            case 504:
                task = createGroupLookupTask(intent);
                break;

            case 505:
                task = createGroupCategoryListTask(intent);
                break;

            case 506:
                task = createGroupsListTask(intent);
                break;

            case 507:
                task = createCategorizedGroupsTask(intent);
                break;

            case 508:
            case 509:
                task = new GroupMembersTask(intent);
                break;

            case 510:
            case 511:
                task = new GroupSearchTask(intent);
                break;

            case 512:
                task = createMultiCategoryGroupsTask(intent);
                break;

            case 513:
            case 514:
                task = new PostSearchTask(intent);
                break;

            case 600:
                task = createPhotoUploadTask(intent);
                break;

            case 601:
                task = createVideoUploadTask(intent);
                break;

            case 700:
                task = createAppInfoTask(intent);
                break;

            case 701:
                task = new CountryListTask(intent);
                break;

            case 800:
                task = createLocationTask(intent);
                break;

            case 900:
                task = new GplusTokenVerifyTask(intent);
                break;

            case 901:
                task = new FacebookTokenVerifyTask(intent);
                break;

            case 2000:
            case 2001:
                task = new CollectionPostListTask(intent);
                break;

            case 2002:
                task = createMultiGroupPostListTask(intent);
                break;

            case 2003:
                task = new BatchUserActionRequest(intent);
                break;

            case 3000:
                task = new CoinPurchaseTask(intent);
                break;

            case 3001:
                task = new CoinBalanceTask(intent);
                break;

            case 3002:
                task = new SendCoinToUserRequest(intent);
                break;

            case 3003:
                task = new SendCoinToPostRequest(intent);
                break;

            case 3004:
                task = new CoinTransactionListTask(intent);
                break;

            case 3005:
                task = new CoinBalanceRequest(intent);
                break;

            case 3006:
                task = new GetRewardsRequest(intent);
                break;

            case 3007:
                task = new ClaimRewardsTask(intent);
                break;

            case 3008:
                task = new SendCoinToCommentRequest(intent);
                break;

            case 3100:
                task = new CommentCreateTask(intent);
                break;

            case 3200:
                task = new FollowUserTask(intent);
                break;

            case 3201:
                task = new UnfollowUserTask(intent);
                break;

            case 3202:
                task = new FollowersListTask(intent);
                break;

            case 3203:
                task = new FollowingListTask(intent);
                break;

            case 3300:
                task = new ImprintedListTask(intent);
                break;

            case 3301:
                task = new FollowingUsersWithPostsTask(intent);
                break;

            case 3400:
                task = new DeleteImprintedTask(intent);
                break;

            case 3401:
                task = new ImprintedActionTask(intent);
                break;

            case 3501:
            case 3502:
                task = new UserSearchTask(intent);
                break;

        }

        // The result is null for any unmatched code, and callers have to allow for that.
        return task;
    }

    /**
     * This helper and the next two hand the whole intent to the constructor. Most helpers below
     * unpack extras themselves instead.
     */
    private ContextTask createCategorizedGroupsTask(Intent i) {
        return new CategorizedGroupsTask(i);
    }

    private ContextTask createMultiCategoryGroupsTask(Intent i) {
        return new MultiCategoryGroupsTask(i);
    }

    private ContextTask createGroupsListTask(Intent i) {
        return new GroupsListTask(i);
    }

    private ContextTask createGroupCategoryListTask(Intent i) {
        // getStringExtra returns null for an absent key. The numbers fall back to limit 30 and
        // type 0.
        String sort = i.getStringExtra("sort");
        String direction = i.getStringExtra("direction");
        String filter = i.getStringExtra("filter");
        String listType = i.getStringExtra("list_key");
        String scope = i.getStringExtra("scope");
        int limit = i.getIntExtra("limit", 30);
        int type = i.getIntExtra("type", 0);

        // The arguments go in a different order from the reads: scope first, then sort, direction,
        // filter and list key.
        return new GroupCategoryListTask(scope, sort, direction, filter, listType, limit, type);
    }

    private ContextTask createPostHideTask(Intent i) {
        String postId = i.getStringExtra("postId");
        String groupId = i.getStringExtra("groupId");
        String scope = i.getStringExtra("scope");
        // A missing "hide" extra gives false.
        boolean hide = i.getBooleanExtra("hide", false);

        return PostHideTask.create(postId, groupId, scope, hide);
    }

    private ContextTask createPostDeleteTask(Intent i) {
        String postId = i.getStringExtra("postId");
        String scope = i.getStringExtra("scope");

        return PostDeleteTask.create(postId, scope);
    }

    private ContextTask createGroupPostListRefreshTask(Intent i) {
        String groupId = i.getStringExtra("groupId");
        // The "limit" extra, default 10, is held in page and passed as the second argument.
        int page = i.getIntExtra("limit", 10);
        i.getIntExtra("order", 0);
        String scope = i.getStringExtra("scope");

        return GroupPostListTask.createRefresh(groupId, page, scope);
    }

    /**
     * Same extras as createGroupPostListRefreshTask, but the result continues an existing list rather than
     * starting it again.
     */
    private ContextTask createGroupPostListLoadMoreTask(Intent i) {
        String groupId = i.getStringExtra("groupId");
        int limit = i.getIntExtra("limit", 10);
        i.getIntExtra("order", 0);
        String scope = i.getStringExtra("scope");

        return GroupPostListTask.createLoadMore(groupId, limit, scope);
    }

    private ContextTask createReportPostTask(Intent i) {
        String postId = i.getStringExtra("postId");
        // Post reports read their type from "postReportType", while user reports below read
        // "reportType".
        String reportType = i.getStringExtra("postReportType");
        String scope = i.getStringExtra("scope");

        return new PostReportTask(postId, reportType, scope);
    }

    private ContextTask createReportUserTask(Intent i) {
        String userId = i.getStringExtra("userId");
        String username = i.getStringExtra("username");
        String reportType = i.getStringExtra("reportType");
        String scope = i.getStringExtra("scope");

        return new UserReportTask(userId, username, reportType, scope);
    }

    private ContextTask createGroupLookupTask(Intent i) {
        String groupId = i.getStringExtra("groupId");
        String name = i.getStringExtra("canonicalName");

        return new GroupLookupTask(groupId, name);
    }

    private ContextTask createAppInfoTask(Intent i) {
        return AppInfoTask.newInstance(i);
    }

    private ContextTask createLocationTask(Intent i) {
        // The coordinates stay strings. Nothing here parses or range-checks them.
        String lat = i.getStringExtra("latitude");
        String lon = i.getStringExtra("longitude");

        return new GeoCodingTask(lat, lon);
    }

    private ContextTask createFeaturedGroupsFirstPageTask(Intent i) {
        int limit = i.getIntExtra("limit", 10);
        // filter defaults to CoreDataController.STATUS_NORMAL and limit to 10.
        int filter = i.getIntExtra("filter", CoreDataController.STATUS_NORMAL);
        String scope = i.getStringExtra("scope");

        FeaturedGroupsTask task = new FeaturedGroupsTask();

        // Only filter, limit and scope reach the first-page factory.
        return FeaturedGroupsTask.newFirstPage(filter, limit, scope);
    }

    /**
     * Reads the same extras as createFeaturedGroupsFirstPageTask but asks for a paged continuation. Only filter,
     * limit and scope reach the task.
     */
    private ContextTask createFeaturedGroupsNextPageTask(Intent i) {
        int limit = i.getIntExtra("limit", 10);
        String nextCursor = i.getStringExtra("groupId");
        int filter = i.getIntExtra("filter", CoreDataController.STATUS_NORMAL);
        String scope = i.getStringExtra("scope");


        FeaturedGroupsTask task = new FeaturedGroupsTask();

        return FeaturedGroupsTask.newPaged(filter, limit, scope);
    }

    private ContextTask createPhotoUploadTask(Intent i) {
        String filePath = i.getStringExtra("photoPath");
        String externalTaskId = i.getStringExtra("uploadTaskId");
        // type defaults to UploadPhotoTask.sourceFirst and objectType to
        // UploadPhotoTask.typeContent.
        int type = i.getIntExtra("type", UploadPhotoTask.sourceFirst);
        int objectType = i.getIntExtra("objectType", UploadPhotoTask.typeContent);

        String scope = i.getStringExtra("scope");
        // objectType is passed before type, the reverse of the order they are read.
        return UploadPhotoTask.create(externalTaskId, objectType, type, filePath, scope);
    }

    private ContextTask createVideoUploadTask(Intent i) {
        String filePath = i.getStringExtra("videoPath");
        String externalTaskId = i.getStringExtra("uploadTaskId");
        // The layout matches the photo helper. The defaults are UploadVideoRequest.TYPE_SOURCE and
        // TYPE_COVER, and the path comes from "videoPath".
        int type = i.getIntExtra("type", UploadVideoRequest.TYPE_SOURCE);
        int objectType = i.getIntExtra("objectType", UploadVideoRequest.TYPE_COVER);

        String scope = i.getStringExtra("scope");
        return UploadVideoRequest.create(externalTaskId, objectType, type, filePath, scope);
    }

    private ContextTask createGroupUploadTask(Intent i) {
        String title = i.getStringExtra("groupTitle");
        String description = i.getStringExtra("groupDescription");
        String tags = i.getStringExtra("groupTag");
        // This key uses underscores, unlike the "uploadTaskId" key that the photo and video
        // helpers read.
        String externalTaskId = i.getStringExtra("upload_task_id");

        // The collection type is fixed to CreateCollectionTask.defaultType, and no extra changes
        // it.
        String type = CreateCollectionTask.defaultType;

        return CreateCollectionTask.create(externalTaskId, title, description, type, tags);
    }

    private ContextTask createPostListFilterTask(Intent intent) {
        // Command 201 uses the eight-argument create. Absent extras give per_page 20,
        // keep_previous_items false, cancel_if_loaded false and cache_period -1.
        return PostListTask2.create(intent.getStringExtra("groupId"),
                intent.getStringExtra("postListType"),
                intent.getIntExtra("per_page", 20),
                intent.getStringExtra("scope"),
                intent.getStringExtra("track_id"),
                intent.getBooleanExtra("keep_previous_items", false),
                intent.getBooleanExtra("cancel_if_loaded", false),
                intent.getLongExtra("cache_period", -1L));
    }

    private ContextTask createPostListTask2(Intent intent) {
        // Command 202 uses the five-argument overload, so no keep, cancel or cache extras are
        // read.
        return PostListTask2.create(intent.getStringExtra("groupId"),
                intent.getStringExtra("postListType"),
                intent.getIntExtra("per_page", 20),
                intent.getStringExtra("scope"),
                intent.getStringExtra("track_id"));
    }

    private ContextTask createMultiGroupPostListTask(Intent intent) {
        // Command 2002 expects "group_ids" to be present, because its size is read below.
        // getStringArrayListExtra gives null for an absent key.
        ArrayList<String> groupIds = intent.getStringArrayListExtra("group_ids");
        String listType = intent.getStringExtra("list_type");
        int perPage = intent.getIntExtra("per_page", 20);
        String scope = intent.getStringExtra("scope");
        String trackId = intent.getStringExtra("track_id");
        boolean keepPreviousItems = intent.getBooleanExtra("keep_previous_items", false);
        boolean cancelIfLoaded = intent.getBooleanExtra("cancel_if_loaded", false);
        // These defaults match command 201: per_page 20, both flags false, cache period -1.
        long cachePeriod = intent.getLongExtra("cache_period", -1);

        // The HashSet drops duplicates and order. For example, ["a", "b", "a"] becomes the
        // two-element set {"a", "b"}.
        Set<String> groupIdSet = new HashSet<>();
        for (int i = 0; i < groupIds.size(); i++) {
            groupIdSet.add(groupIds.get(i));
        }


        return PostListTask2.create(groupIdSet, listType, perPage, scope, trackId, keepPreviousItems, cancelIfLoaded, cachePeriod);
    }

    private ContextTask createVoteTask(Intent i) {
        String postId = i.getStringExtra("post_id");
        // Both scores default to 10 when missing.
        int currentScore = i.getIntExtra("score", 10);
        int previousScore = i.getIntExtra("prev_score", 10);
        String scope = i.getStringExtra("scope");
        // The "force" key is read here as the vote request flag. The login helper reads the same
        // key as its new-account flag.
        boolean voteRequest = i.getBooleanExtra("force", false);

        return new PostVoteTask(postId, currentScore, previousScore, scope, voteRequest);
    }

    private ContextTask createPostDetailTask(Intent i) {
        // Post detail reads "post_id" with an underscore, while the hide and delete helpers read
        // "postId".
        String postId = i.getStringExtra("post_id");

        return new PostDetailTask(postId);
    }

    private ContextTask createPostUploadTask(Intent i) {
        String groupId = i.getStringExtra("group_id");
        String title = i.getStringExtra("post_title");
        String description = i.getStringExtra("post_description");
        String uploadTaskId = i.getStringExtra("upload_task_id");
        boolean isAnonymous = i.getBooleanExtra("anonymously", false);
        boolean showLocation = i.getBooleanExtra("show_location", false);
        // postType defaults to PostCreateTask.TYPE_TEXT and the coin amount to 0.
        int postType = i.getIntExtra("post_type", PostCreateTask.TYPE_TEXT);
        String listKey = i.getStringExtra("list_key");
        String scope = i.getStringExtra("scope");
        float userRequiredCoin = i.getFloatExtra("user_required_coin", 0);

        // "list_key" reaches the builder as the source and "scope" as the event key.
        return PostCreateTask.Builder.create()
                .setTitle(title)
                .setGroupId(groupId)
                .setUploadTaskId(uploadTaskId)
                .setPostType(postType)
                .setAnonymous(isAnonymous)
                .setSource(listKey)
                .setEventKey(scope)
                .setCoin(userRequiredCoin)
                .build();
    }

    private ContextTask createPostStatusTask(Intent i) {
        // A missing "post_ids" extra reaches PostStatusTask3 as null.
        ArrayList<String> postIds = i.getStringArrayListExtra("post_ids");
        String scope = i.getStringExtra("scope");

        return new PostStatusTask3(postIds, scope);
    }

    private ContextTask createGuestLoginTask(Intent i) {
        // The intent is not read; the task is built with no arguments.
        return new GuestLoginTask();
    }

    private ContextTask createLoginTask(Intent i) {
        // The username and password arrive in "auth_id" and "auth_data".
        String userName = i.getStringExtra("auth_id");
        String passwd = i.getStringExtra("auth_data");
        String loginMethod = i.getStringExtra("login_method");
        String pushToken = i.getStringExtra("push_token");
        String chatToken = i.getStringExtra("chat_token");
        boolean isNewAccount = i.getBooleanExtra("force", false);

        // loginMethod goes first, ahead of the credentials. The "force" extra, default false,
        // becomes isNewAccount.
        return new LoginTask(loginMethod, userName, passwd, pushToken, chatToken, isNewAccount);
    }

    private ContextTask createRegisterTask(Intent i) {
        String userName = i.getStringExtra("auth_id");
        String passwd = i.getStringExtra("auth_data");
        String fullname = i.getStringExtra("full_name");
        String pushToken = i.getStringExtra("push_token");

        // Registration builds an EmailLoginTask from the same auth keys plus "full_name". It reads
        // no login method or chat token.
        return new EmailLoginTask(userName, passwd, fullname, pushToken);
    }

    private ContextTask createRenewTokenTask(Intent i) {
        return new RenewTokenTask(i);
    }

    private ContextTask createNotificationsTask(Intent i) {
        // This is false when the extra is absent.
        boolean isLoadMore = i.getBooleanExtra("load_more", false);

        return new NotificationsTask(isLoadMore);
    }

    private ContextTask createGroupIdsPrefetchTask(Intent i) {
        // The ids arrive as one string and are passed on without splitting.
        String notifIds = i.getStringExtra("notif_ids");

        return new GroupIdsPrefetchTask(notifIds);
    }

    private AccountSettingsTask createAccountSettingsTask(Intent i) {
        // No extras are read; the intent is ignored.
        return new AccountSettingsTask();
    }

    private UpdateAccountSettingTask createUpdateAccountSettingTask(Intent i) {
        return new UpdateAccountSettingTask(i);
    }

    private UpdateAccountAvatarTask createUpdateAccountAvatarTask(Intent i) {
        // The avatar and user-photo helpers both read "path" and "type". The photo helper also
        // reads "position", default -1.
        String jpgFilePath = i.getStringExtra("path");
        String type = i.getStringExtra("type");

        // type goes before the path, the reverse of the read order.
        return new UpdateAccountAvatarTask(type, jpgFilePath);
    }

    private UploadUserPhotoTask createUploadUserPhotoTask(Intent i) {
        String jpgFilePath = i.getStringExtra("path");
        String type = i.getStringExtra("type");
        int position = i.getIntExtra("position", -1);

        return new UploadUserPhotoTask(type, jpgFilePath, position);
    }

    /**
     * This method is protected, as are createSelfProfileTask and createContentPhotoTask. A
     * subclass can therefore override them and change what commands 403, 410 and 404 produce.
     */
    protected UserProfilesTask2 createUserListTask(Intent i) {
        // Each of the three lists is null when its extra is absent.
        ArrayList<String> ids = i.getStringArrayListExtra("user_ids");
        ArrayList<String> names = i.getStringArrayListExtra("usernames");
        ArrayList<String> accountIds = i.getStringArrayListExtra("account_ids");
        int invitation = i.getIntExtra("invitation", 0);
        // request_key defaults to -1, and invitation and pending_action default to 0.
        long key = i.getLongExtra("request_key", -1L);
        String scope = i.getStringExtra("scope");
        int pendingAction = i.getIntExtra("pending_action", 0);

        return new UserProfilesTask2(ids, names, accountIds, invitation, key, scope, pendingAction);
    }

    protected SelfProfileTask createSelfProfileTask(Intent intent) {
        // This uses the same -1 request-key default as createUserListTask.
        long key = intent.getLongExtra("request_key", -1L);
        String scope = intent.getStringExtra("scope");

        return new SelfProfileTask(key, scope);
    }

    protected UpdateUserProfileTask createContentPhotoTask(Intent i) {
        // This is null when "content_photo_ids" is absent.
        ArrayList<String> ids = i.getStringArrayListExtra("content_photo_ids");

        return new UpdateUserProfileTask(ids);
    }
}
