package com.lordelio.android.chat.component.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.server.RestServer;
import unnamed.AppCore;

/** Calls to the REST stub as another client would make them: the profile tests' other users and the server's view of the app's user. */
final class StubCalls {

    private StubCalls() {
    }

    /** The data of a reply to a form posted (form non-null) or a GET, with the app's session token when signed, else none. */
    static JsonObject call(String path, String form, boolean signed) throws Exception {
        return call(path, form, signed ? AppCore.getDefaultInstance().getApiClient().getAccessToken() : null);
    }

    private static JsonObject call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RestServer.baseUrl() + "/v1/" + path).openConnection();
        if (token != null) {
            c.setRequestProperty("X-Request-Token", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
    }

    /** Signs up another user on the server, who writes a post of each title given in a group of its own; its user id. */
    static String otherUser(String name, String... postTitles) throws Exception {
        JsonObject signedUp = call("account/register", "method=email&auth_id=" + name + "@example.com&auth_secret=pw&fullname=" + name, false);
        String token = signedUp.getAsJsonObject("token").get("access_token").getAsString();
        if (postTitles.length > 0) {
            String group = call("group", "title=" + name + "s+group&description=Posts", token).getAsJsonObject("group").get("id").getAsString();
            for (String title : postTitles) {
                call("post", "group_id=" + group + "&title=" + URLEncoder.encode(title, "UTF-8") + "&coin=0", token);
            }
        }
        return signedUp.getAsJsonObject("user").get("id").getAsString();
    }
}
