/*
 * Part of the stand-in for the app's servers (see StubServer): the data it serves, loaded from
 * seed.json, and what the app sends it (users registered, logins), kept in memory.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    public final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private int lastUserId;

    private Store(JSONObject seed) throws Exception {
        this.seed = seed;
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("account"), user);
            lastUserId = Math.max(lastUserId, user.getInt("userID"));
        }
    }

    static Store load(Path path) throws Exception {
        return new Store(new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)));
    }

    public synchronized JSONObject user(String account) {
        return users.get(account);
    }

    /** Adds a user under the next id, with a fresh client key. */
    public synchronized JSONObject addUser(String account, String password, String nickName, String mobile) throws Exception {
        JSONObject user = new JSONObject();
        user.put("account", account);
        user.put("password", password);
        user.put("nickName", nickName);
        user.put("mobile", mobile);
        user.put("userID", ++lastUserId);
        user.put("clientKey", UUID.randomUUID().toString().replace("-", ""));
        user.put("headPic", "");
        users.put(account, user);
        return user;
    }

    public JSONArray courses() throws Exception {
        return seed.getJSONArray("courses");
    }
}
