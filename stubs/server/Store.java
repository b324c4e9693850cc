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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Store {
    public final JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final JSONArray downloads = new JSONArray();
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

    public synchronized JSONObject userById(String userId) throws Exception {
        for (JSONObject user : users.values()) {
            if (String.valueOf(user.getInt("userID")).equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Remembers the device (push token) and model of the user's latest login. */
    public synchronized void recordLogin(JSONObject user, String pushToken, String model) throws Exception {
        user.put("pushToken", pushToken);
        user.put("shebei", model);
        user.put("loginTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    /** Counts a download report; returns how many reports that device has sent. */
    public synchronized int logDownload(String machineId, String downloadType, String appVersion) throws Exception {
        downloads.put(new JSONObject().put("machineId", machineId).put("downloadType", downloadType).put("appVersion", appVersion));
        int count = 0;
        for (int i = 0; i < downloads.length(); i++) {
            if (downloads.getJSONObject(i).getString("machineId").equals(machineId)) {
                count++;
            }
        }
        return count;
    }

    public JSONArray courses() throws Exception {
        return seed.getJSONArray("courses");
    }
}
