// Stand-in for the comment server (CS, CommentConfig.getApiUrl()): its .json routes on the REST stub's
// port, over the same store (RestApi.comments, accounts and their comment_auth tokens). Replies are
// {status, error, payload} as the app's comments Api* models read them. A post's listing hears its new comments
// on the live socket (Java-WebSocket, a free loopback port) whose url the list hands out.
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.server.RestApi.Account;
import stubs.server.RestServer.Request;

import static stubs.server.RestApi.m;

final class CommentApi {
    private final RestApi api;
    private LiveSocket live;

    CommentApi(RestApi api) {
        this.api = api;
    }

    /** Called with the store locked (RestApi.dispatch); null for a path that is not the comment server's. */
    Object dispatch(Request q) {
        String p = q.path.substring(4);
        if (p.equals("comments.json")) {
            return list(q);
        } else if (p.equals("upload.json")) {
            return upload(q);
        } else if (p.equals("like.json")) {
            return like(q);
        } else if (p.startsWith("comment.json/") && !"GET".equals(q.method) && !"POST".equals(q.method)) {
            return delete(q, p.substring(13));
        }
        return null;
    }

    private static Map<String, Object> reply(Object payload) {
        return m("status", "success", "error", null, "payload", payload);
    }

    private static Map<String, Object> error(String message) {
        return m("status", "error", "error", message, "payload", null);
    }

    private Account user(Request q) {
        String auth = q.param("auth");
        for (Account a : api.accounts.values()) {
            if (!auth.isEmpty() && auth.equals(a.commentAuth)) {
                return a;
            }
        }
        return null;
    }

    /** The comment-sys endpoint keys a comment by the post id it reads from the url; so does this. */
    private static String postOf(String url) {
        return url.replaceAll(".*/p/([^/#?]+).*", "$1");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> votes(Map<String, Object> c) {
        return (Map<String, Integer>) c.computeIfAbsent("votes", k -> new HashMap<String, Integer>());
    }

    private static int count(Map<String, Object> c, int value) {
        return (int) votes(c).values().stream().filter(v -> v == value).count();
    }

    Map<String, Object> find(String id) {
        for (Map<String, Object> c : api.comments) {
            if (c.get("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A url's comments, best (likes less dislikes) first for order 1, newest first for order 2; or the listed ids. */
    private Object list(Request q) {
        Account v = user(q);
        String post = postOf(q.param("url"));
        List<String> ids = Arrays.asList(q.param("commentIds").split(","));
        List<Map<String, Object>> found = api.comments.stream()
                .filter(c -> post.equals(c.get("post_id"))
                        && (q.param("commentIds").isEmpty() || ids.contains(c.get("id"))))
                .collect(Collectors.toList());
        Comparator<Map<String, Object>> newest = Comparator.<Map<String, Object>>comparingLong(c -> -((Number) c.get("created_at")).longValue())
                .thenComparing(c -> (String) c.get("id"), Comparator.reverseOrder());
        found.sort("2".equals(q.param("order")) ? newest
                : Comparator.<Map<String, Object>>comparingInt(c -> count(c, -1) - count(c, 1)).thenComparing(newest));
        List<Object> out = new ArrayList<>();
        if (!q.param("limitKey").isEmpty()) { // a comment's next replies, after the last one the app holds
            Map<String, Object> c = find(q.param("parent"));
            List<String> replies = api.comments.stream().filter(r -> c.get("id").equals(r.get("parent"))).map(r -> (String) r.get("id")).collect(Collectors.toList());
            out.add(comment(c, v, String.format("%08d", found.indexOf(c)), replies.indexOf(q.param("limitKey")) + 1, ""));
            return reply(m("total", replies.size(), "opUserId", null, "webSocketUrl", liveUrl(post), "hasNext", ((Map<?, ?>) out.get(0)).get("hasNext"), "comments", out));
        }
        String after = q.params.getOrDefault("orderKey", q.params.getOrDefault("parent", q.param("limitKey")));
        for (int i = 0; i < found.size(); i++) {
            String orderKey = String.format("%08d", i);
            if (orderKey.compareTo(after) > 0 && (found.get(i).get("parent") == null || !q.param("commentIds").isEmpty())) { // a next page starts after the last key the app holds; replies come under their comment
                out.add(comment(found.get(i), v, orderKey, 0, q.param("highlightCommentId")));
            }
        }
        return reply(m("total", found.size(), "opUserId", api.posts.containsKey(post) ? api.posts.get(post).ownerId : null,
                "webSocketUrl", liveUrl(post), "hasNext", false, "comments", out));
    }

    /** The live socket of a post's comments, started on first use. */
    private String liveUrl(String post) {
        if (live == null) {
            live = new LiveSocket();
            live.start();
            try {
                live.started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return api.base.replaceFirst("^http", "ws").replaceFirst(":\\d+$", ":" + live.getPort()) + "/live/" + post;
    }

    /** A new comment goes to the listings of its post that listen: {id, channel, text: {commentId, parentCommentId}}. */
    void announce(Map<String, Object> c) {
        if (live != null) {
            String message = RestServer.GSON.toJson(m("id", c.get("id"), "channel", c.get("post_id"),
                    "text", RestServer.GSON.toJson(m("commentId", c.get("id"), "parentCommentId", c.get("parent")))));
            for (WebSocket socket : listeners(c.get("post_id"))) {
                socket.send(message);
            }
        }
    }

    /** The live sockets of a post's open listings. */
    List<WebSocket> listeners(Object post) {
        return live == null ? new ArrayList<>() : live.getConnections().stream()
                .filter(socket -> socket.getResourceDescriptor().equals("/live/" + post)).collect(Collectors.toList());
    }

    private static final class LiveSocket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        LiveSocket() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }

    /** Each @username of the text that names a user, to that user's account id. */
    private Map<String, String> mentions(String text) {
        Map<String, String> found = new HashMap<>();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            for (Account a : api.accounts.values()) {
                if (m.group().substring(1).equals(a.username)) {
                    found.put(m.group(), String.valueOf(a.accountId));
                }
            }
        }
        return found;
    }

    private static final Pattern MENTION = Pattern.compile("@[a-zA-Z0-9_]+");

    /** A stored comment as the comment server sends it (ApiComment), seen by v; it knows users by their account id. */
    Map<String, Object> comment(Map<String, Object> c, Account v, String orderKey) {
        return comment(c, v, orderKey, 0, "");
    }

    /** How many replies a comment carries at a time: from the first'th, or through the highlighted one, with hasNext while more follow. */
    private static final int REPLIES = 2;

    private Map<String, Object> comment(Map<String, Object> c, Account v, String orderKey, int first, String highlight) {
        Account owner = api.accounts.get(c.get("owner"));
        String userId = String.valueOf(owner.accountId);
        Integer mine = v == null ? null : votes(c).get(v.id);
        List<Object> replies = new ArrayList<>();
        int last = first + REPLIES;
        for (Map<String, Object> r : api.comments) {
            if (c.get("id").equals(r.get("parent"))) {
                last = r.get("id").equals(highlight) ? Math.max(last, replies.size() + 1) : last;
                replies.add(comment(r, v, orderKey + "." + String.format("%08d", replies.size())));
            }
        }
        int level = 1;
        for (Map<String, Object> p = c; p.get("parent") != null && find((String) p.get("parent")) != null; p = find((String) p.get("parent"))) {
            level++;
        }
        return m("commentId", c.get("id"), "parent", c.get("parent"), "text", c.get("text"), "userId", userId, "orderKey", orderKey,
                "permalink", api.base + "/p/" + c.get("post_id") + "#" + c.get("id"), "childrenTotal", replies.size(), "level", level,
                "status", 0, "timestamp", ((Number) c.get("created_at")).intValue(), "isCollapsed", 0, "isAnonymous", Boolean.TRUE.equals(c.get("anonymous")) ? 1 : 0,
                "likeCount", count(c, 1), "dislikeCount", count(c, -1), "coinCount", ((Number) c.get("coin")).intValue(),
                "type", c.containsKey("media") ? "userMedia" : "text", "mediaText", c.containsKey("media") ? c.get("text") : "", "media", media(c), "hasNext", replies.size() > last, "mentionMapping", mentions((String) c.get("text")), "isUrl", 0,
                "children", replies.subList(Math.min(first, replies.size()), Math.min(last, replies.size())), "isLike", m("value", mine == null ? 0 : mine), "suppData", "{}",
                "user", m("userId", userId, "avatarUrl", owner.avatar, "displayName", owner.username, "profileUrls", m()));
    }

    /** A comment's image as the listing reads it: the JSON text of Media[] (imageMetaByType, an EmbedImage); "" for a text comment. */
    private static String media(Map<String, Object> c) {
        return !c.containsKey("media") ? "" : RestServer.GSON.toJson(Arrays.asList(
                m("imageMetaByType", m("type", "STATIC", "image", m("url", c.get("media"), "width", 480, "height", 480)))));
    }

    /** A comment's image (the "file" part), kept with the REST stub's media; the reply (ApiUploadMedia) gives its address. */
    private Object upload(Request q) {
        if (user(q) == null || q.files.isEmpty()) {
            return error(q.files.isEmpty() ? "No image." : "Not signed in.");
        }
        String url = api.base + "/media/" + api.store(q.files.values().iterator().next(), false).id;
        return reply(m("timestamp", System.currentTimeMillis() / 1000,
                "data", m("imageMetaByType", m("type", "STATIC", "image", m("url", url, "width", 480, "height", 480)))));
    }

    /** value 1 likes; -1 (the app's UnvoteTask) or 0 takes the vote back. */
    private Object like(Request q) {
        Account v = user(q);
        Map<String, Object> c = find(q.param("commentId"));
        if (v == null || c == null) {
            return error(v == null ? "Not signed in." : "No such comment.");
        }
        int value = Integer.parseInt(q.params.getOrDefault("value", "1"));
        if (value > 0) {
            boolean first = votes(c).put(v.id, 1) == null; // the first upvote of another's comment tells its writer
            Map<String, Object> n = !first || v.id.equals(c.get("owner")) ? null : api.notify(api.accounts.get((String) c.get("owner")),
                    "COMMENT_UPVOTE", v.username + " upvoted your comment", v, api.posts.get((String) c.get("post_id")));
            if (n != null) {
                n.put("comment", c.get("id"));
            }
        } else {
            votes(c).remove(v.id);
        }
        return reply(m("timestamp", System.currentTimeMillis() / 1000));
    }

    /** Only the comment's writer deletes it. */
    private Object delete(Request q, String id) {
        Account v = user(q);
        Map<String, Object> c = find(id);
        if (v == null || c == null || !v.id.equals(c.get("owner"))) {
            return error(c == null ? "No such comment." : "Not your comment.");
        }
        api.comments.remove(c);
        return reply(m("quota", null));
    }
}
