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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    public final JSONObject seed;
    /** The province/city XML (province_city.xml beside seed.json). */
    public byte[] areaXml;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final JSONArray downloads = new JSONArray();
    private int lastUserId;
    private final SecureRandom random = new SecureRandom();
    /** Each phone's inbox: the last code texted (or spoken) to it that is not used yet. */
    private final Map<String, String> inbox = new HashMap<>();
    private final Set<String> texted = new HashSet<>();
    /** The code each device's captcha image shows. */
    private final Map<String, String> captchas = new HashMap<>();
    /** Uploaded head pictures; a picture's id is its place in this list plus one. */
    private final List<byte[]> images = new ArrayList<>();
    /** Each area's data file, by name, once read. */
    private final Map<String, JSONObject> areas = new HashMap<>();
    private Path seedDir;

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
        Store store = new Store(new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)));
        store.areaXml = Files.readAllBytes(path.resolveSibling("province_city.xml"));
        store.seedDir = path.toAbsolutePath().getParent();
        return store;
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
        user.put("regTime", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()));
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

    /** The user whose client key (the app's userkey_flag) this is, or null. */
    public synchronized JSONObject userByKey(String clientKey) throws Exception {
        for (JSONObject user : users.values()) {
            if (user.getString("clientKey").equals(clientKey)) {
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

    /** Texts a new six-digit code to the phone and returns it. */
    public synchronized String textCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        inbox.put(phone, code);
        texted.add(phone);
        return code;
    }

    /** Whether the phone was ever sent a code. */
    public synchronized boolean wasTexted(String phone) {
        return texted.contains(phone);
    }

    /** The code in the phone's inbox not used yet, or null. */
    public synchronized String inbox(String phone) {
        return inbox.get(phone);
    }

    /** Whether the code is the one the phone was sent; a matching code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(inbox.get(phone))) {
            return false;
        }
        inbox.remove(phone);
        return true;
    }

    /** Draws a new four-digit captcha for the device and returns its code. */
    public synchronized String newCaptcha(String equipmentId) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(equipmentId, code);
        return code;
    }

    public synchronized String captcha(String equipmentId) {
        return captchas.get(equipmentId);
    }

    /** Whether the answer is the device's captcha; the captcha is used up either way. */
    public synchronized boolean checkCaptcha(String equipmentId, String answer) {
        String code = captchas.remove(equipmentId);
        return code != null && code.equalsIgnoreCase(answer);
    }

    /** Keeps an uploaded head picture, newest first in the user's "heads", and returns its id. */
    public synchronized int addHead(JSONObject user, byte[] picture) throws Exception {
        images.add(picture);
        int id = images.size();
        JSONArray heads = new JSONArray().put(id);
        JSONArray old = user.optJSONArray("heads");
        for (int i = 0; old != null && i < old.length(); i++) {
            heads.put(old.getInt(i));
        }
        user.put("heads", heads);
        return id;
    }

    public synchronized byte[] image(int id) {
        return id >= 1 && id <= images.size() ? images.get(id - 1) : null;
    }

    /** An area's own data file beside seed.json (e.g. "books" reads books.json), loaded once. */
    public synchronized JSONObject data(String name) throws Exception {
        JSONObject data = areas.get(name);
        if (data == null) {
            data = new JSONObject(new String(Files.readAllBytes(seedDir.resolve(name + ".json")), StandardCharsets.UTF_8));
            areas.put(name, data);
        }
        return data;
    }
}
