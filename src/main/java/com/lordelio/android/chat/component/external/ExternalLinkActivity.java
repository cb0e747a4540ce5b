/*
 * Turns an incoming link into a screen. onCreate passes the intent's data URI to handleUri and
 * opens the home screen when that reports failure. Either way this activity finishes at once and
 * never stays visible. For each recognized link, handleUri logs a launch event with the target id
 * and an install event with the channel when one is known. It logs both again when
 * forceTrackInstall is set, then navigates through the nav helper; the result stays true unless a
 * check fails.
 */
package com.lordelio.android.chat.component.external;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.home.HomeActivity;

import java.util.List;

/**
 * Handles "ninechat" and "cookie" links by host, and http(s) links by their first path segment.
 */
public class ExternalLinkActivity extends BaseConnectActivity {

    private static final String TAG = "ExternalLinkActivity";
    private static final boolean DEBUG = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        // Also false when the intent carries no URI at all, which routes to home.
        boolean success = handleUri(this, data);
        if (!success) {
            startActivity(new Intent(this, HomeActivity.class));
        }

        finish();
    }

    /**
     * Short form: empty channel and no forced tracking, so a channel can come only from the "ref"
     * query parameter.
     */
    public static boolean handleUri(BaseConnectActivity activity, Uri data) {
        return handleUri(activity, data, "", false);
    }

    /**
     * Returns false for a null activity or URI, an unknown scheme, host or first segment, or a
     * missing required id; it returns true otherwise, including the case that only opens home.
     */
    public static boolean handleUri(BaseActivity activity, Uri data, String channel, boolean forceTrackInstall) {
        boolean success = true;

        if (activity == null) {
            success = false;
        } else if (data == null) {
            success = false;
        } else {
            // Runs for every non-null URI before any parsing, so it happens even for links that
            // later fail.
            activity.getGroupAOC().setInstallReferrer(activity, "", "");

            String scheme = data.getScheme();

            String refChannel = data.getQueryParameter("ref");
            // An explicit channel wins over "ref": channel "" with ref=sms gives "sms", while
            // channel "push" with ref=sms stays "push".
            if (TextUtils.isEmpty(channel)) {
                if (!TextUtils.isEmpty(refChannel)) {
                    channel = refChannel;
                }
            }

            // Schemes match case-insensitively, but the hosts below are compared exactly with
            // equals.
            if ("cookie".equalsIgnoreCase(scheme)
                    || "ninechat".equalsIgnoreCase(scheme)) {
                String host = data.getHost();
                String path = data.getPath();
                if ("profile".equals(host)) {
                    // ninechat://profile/posts?id=f8fyj&type=share
                    if ("/posts".equals(path)) {
                        // On the "/posts" path only type=share is accepted; a missing or different
                        // type returns false.
                        String type = data.getQueryParameter("type");
                        if ("share".equals(type)) {
                            // The id is not checked for emptiness here and is passed on as is.
                            String uid = data.getQueryParameter("id");

                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfilePost", uid);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfilePostChannel", channel);
                            }
                            if (forceTrackInstall) {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfilePost", uid);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfilePostChannel", channel);
                                }
                            }

                            activity.getNavHelper().openCreatedPosts(uid, true);
                        } else {
                            success = false;
                        }
                    } else {
                        data.getQueryParameter("type");
                        String accountId = data.getQueryParameter("accountId");
                        String uid = data.getQueryParameter("id");
                        // accountId takes precedence: profile?accountId=a&id=b opens account a and
                        // ignores b.
                        if (!TextUtils.isEmpty(accountId)) {
                            String invitationFlag = data.getQueryParameter("invitation");
                            // Only the exact string "1" sets the invitation; "true" or "yes" give
                            // 0.
                            boolean invitation = "1".equals(invitationFlag);

                            // logAction carries no id, unlike the other branches, which log the
                            // target id.
                            activity.getMetricsController().logAction("AppLaunch", "DeepLinkProfile");
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkProfileChannel", channel);
                            }
                            if (forceTrackInstall) {
                                activity.getMetricsController().logAction("AppLaunch", "DeepLinkProfile");
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkProfileChannel", channel);
                                }
                            }

                            activity.getNavHelper().openProfileById(accountId, invitation ? 1 : 0);
                        } else if (!TextUtils.isEmpty(uid)) {
                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfile", uid);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfileChannel", channel);
                            }
                            if (forceTrackInstall) {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfile", uid);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfileChannel", channel);
                                }
                            }

                            // Opens the full profile by id with an empty name.
                            activity.getNavHelper().openProfileFull(uid, "", false, false, true);
                        } else {
                            success = false;
                        }
                    }
                }
                else if ("post".equals(host)) {
                    // A post link needs a non-empty id and opens that post's comments.
                    String postId = data.getQueryParameter("id");
                    if (TextUtils.isEmpty(postId)) {
                        success = false;
                    } else {
                        activity.getMetricsController().logEvent("AppLaunch", "DeepLinkPost", postId);
                        if (!TextUtils.isEmpty(channel)) {
                            activity.getMetricsController().logEvent("AppInstall", "DeepLinkPostChannel", channel);
                        }
                        if (forceTrackInstall) {
                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkPost", postId);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkPostChannel", channel);
                            }
                        }
                        activity.getNavHelper().openPostComments(postId);
                    }
                } else if ("group".equals(host)) {
                    // A group link needs a non-empty id and opens the group's post list.
                    String groupId = data.getQueryParameter("id");
                    if (TextUtils.isEmpty(groupId)) {
                        success = false;
                    } else {
                        activity.getMetricsController().logEvent("AppLaunch", "DeepLinkGroup", groupId);
                        if (!TextUtils.isEmpty(channel)) {
                            activity.getMetricsController().logEvent("AppInstall", "DeepLinkGroupChannel", channel);
                        }
                        if (forceTrackInstall) {
                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkGroup", groupId);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkGroupChannel", channel);
                            }
                        }
                        activity.getNavHelper().openGroupPostListExternal(groupId, true);
                    }
                } else if ("".equals(host)) {
                    String source = data.getQueryParameter("source");
                    boolean isNotification = data.getBooleanQueryParameter("back", false);
                    // Counts as success even though it only opens home.
                    activity.getNavHelper().openHome();
                } else {
                    success = false;
                }
            } else if ( "http".equalsIgnoreCase(scheme)
                    ||  "https".equalsIgnoreCase(scheme)
                    ) {
                // Routes by the first path segment, e.g. path /p/123 gives segments "p" and "123".
                List<String> paths = data.getPathSegments();

                // A link with no path segments, such as a bare domain, fails.
                if (paths == null || paths.isEmpty()) {
                    success = false;
                } else {
                    String first = paths.get(0);
                    String id = "";
                    String name = "";

                    // "/p/<id>": the second segment is the post id, and any further segments are
                    // ignored.
                    if ("p".equalsIgnoreCase(first)) {
                        if (paths.size() >= 2) {
                            id = paths.get(1);
                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkPostHttp", id);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkPostHttpChannel", channel);
                            }
                            if (forceTrackInstall) {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkPostHttp", id);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkPostHttpChannel", channel);
                                }
                            }

                            activity.getNavHelper().openPostComments(id);
                        } else {
                            success = false;
                        }
                    } else if ("group".equalsIgnoreCase(first)
                            || "g".equalsIgnoreCase(first)) {
                        // "/g/<id>" fills id and "/group/<name>" fills name, leaving the other
                        // empty; both are handed to openGroupPostListForGroup.
                        if (paths.size() >= 2) {
                            if ("g".equalsIgnoreCase(first)) {
                                id = paths.get(1);
                            } else if ("group".equalsIgnoreCase(first)) {
                                name = paths.get(1);
                            }

                            // The logged value is id, which is empty for "/group/<name>" links.
                            activity.getMetricsController().logEvent("AppLaunch", "DeepLinkGroupHttp", id);
                            if (!TextUtils.isEmpty(channel)) {
                                activity.getMetricsController().logEvent("AppInstall", "DeepLinkGroupHttpChannel", channel);
                            }
                            if (forceTrackInstall) {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkGroupHttp", id);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkGroupHttpChannel", channel);
                                }
                            }

                            activity.getNavHelper().openGroupPostListForGroup(id, name, true);
                        } else {
                            success = false;
                        }
                    }
                    else if ("user".equalsIgnoreCase(first)
                            || "u".equalsIgnoreCase(first)) {
                        // Same split as groups: "/u/<id>" fills id and "/user/<name>" fills name.
                        if (paths.size() >= 2) {
                            if ("u".equalsIgnoreCase(first)) {
                                id = paths.get(1);
                            } else if ("user".equalsIgnoreCase(first)) {
                                name = paths.get(1);
                            }

                            // The posts route needs an id, so "/u/7/posts" opens created posts for
                            // 7, while "/user/bob/posts" has an empty id and opens the full
                            // profile by name.
                            if (paths.size() >= 3
                                    && "posts".equals(paths.get(2))
                                    && !TextUtils.isEmpty(id)) {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfilePostHttp", id);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfilePostHttpChannel", channel);
                                }
                                if (forceTrackInstall) {
                                    activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfilePostHttp", id);
                                    if (!TextUtils.isEmpty(channel)) {
                                        activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfilePostHttpChannel", channel);
                                    }
                                }

                                activity.getNavHelper().openCreatedPosts(id, true);
                            } else {
                                activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfileHttp", id);
                                if (!TextUtils.isEmpty(channel)) {
                                    activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfileHttpChannel", channel);
                                }
                                if (forceTrackInstall) {
                                    activity.getMetricsController().logEvent("AppLaunch", "DeepLinkShareProfileHttp", id);
                                    if (!TextUtils.isEmpty(channel)) {
                                        activity.getMetricsController().logEvent("AppInstall", "DeepLinkShareProfileHttpChannel", channel);
                                    }
                                }
                                // Exactly one of id and name is non-empty here, so the profile is
                                // opened by whichever the link supplied.
                                activity.getNavHelper().openProfileFull(id, name, false, false, true);
                            }
                        } else {
                            success = false;
                        }
                    } else {
                        // Any other first segment, e.g. "/settings", fails.
                        success = false;
                    }
                }
            } else {
                // Schemes other than cookie, ninechat, http and https fail.
                success = false;
            }
        }

        return success;
    }
}
