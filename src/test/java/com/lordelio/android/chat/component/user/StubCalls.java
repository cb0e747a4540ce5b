package com.lordelio.android.chat.component.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.RestServer;
import unnamed.AppCore;

/** Calls to the REST stub as another client would make them: the profile tests' other users and the server's view of the app's user. */
final class StubCalls {

    private StubCalls() {
    }

    /** The data of a reply to a form posted (form non-null) or a GET, with the app's session token when signed, else none. */
    static JsonObject call(String path, String form, boolean signed) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RestServer.baseUrl() + "/v1/" + path).openConnection();
        if (signed) {
            c.setRequestProperty("X-Request-Token", AppCore.getDefaultInstance().getApiClient().getAccessToken());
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

    /** Signs up another user on the server; its user id. */
    static String otherUser(String name) throws Exception {
        return call("account/register", "method=email&auth_id=" + name + "@example.com&auth_secret=pw&fullname=" + name, false)
                .getAsJsonObject("user").get("id").getAsString();
    }
}
