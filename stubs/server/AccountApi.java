/*
 * Part of the stand-in for the app's servers (see StubServer): logins, answered in the shape
 * JsonParser.parseLoginUrlUser and parseLoginUser read.
 */
package server;

import org.json.JSONObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer server) {
        String accounts = "/app/UserHandler/UserAccount.ashx";
        // ApiConstants.loginUrl: account and password.
        server.route(accounts, "MobileUserLogin", call -> {
            JSONObject user = server.store.user(call.get("account"));
            if (user == null || !user.getString("password").equals(call.get("password"))) {
                return new JSONObject().put("result", 0).put("errCode", 1).put("errMsg", "账号或密码错误").toString();
            }
            server.store.recordLogin(user, call.get("pushToken"), call.get("mobileMode"));
            return loggedIn(user);
        });
        // ApiConstants.mobileLoginUrl: the guest account, one per device (openID, openType 3).
        server.route(accounts, "MobileOpenLogin", call -> {
            String account = "open" + call.get("openType") + ":" + call.get("openID");
            JSONObject user = server.store.user(account);
            if (user == null) {
                user = server.store.addUser(account, call.get("password"), call.get("nickName"), call.get("mobile"));
            }
            server.store.recordLogin(user, call.get("pushToken"), call.get("mobileMode"));
            return loggedIn(user);
        });
        // ApiConstants.pushTokenUrl: the device of the user's last login, which GPSService
        // compares with its own to log out a user who logged in elsewhere.
        server.route(accounts, "GetPushToken", call -> {
            JSONObject user = server.store.userById(call.get("userId"));
            if (user == null || !user.has("pushToken")) {
                return new JSONObject().put("result", 0).toString();
            }
            return new JSONObject().put("pushToken", user.getString("pushToken")).put("shebei", user.getString("shebei"))
                    .put("time", user.getString("loginTime")).put("mobile", user.getString("mobile")).toString();
        });
        // ApiConstants.userAccountUrl, method GetUserInfo: head picture, VIP state and balance,
        // as BalanceResponseListener2 reads them.
        server.route(accounts, "GetUserInfo", call -> {
            JSONObject user = server.store.userById(call.get("userID"));
            if (user == null) {
                return new JSONObject().put("result", 0).toString();
            }
            return new JSONObject().put("result", 1).put("account", new JSONObject()
                    .put("headPic", user.getString("headPic"))
                    .put("yuE", user.optDouble("balance", 0))).toString();
        });
    }

    private static String loggedIn(JSONObject user) throws Exception {
        String id = String.valueOf(user.getInt("userID"));
        return new JSONObject().put("result", 1).put("account", new JSONObject()
                .put("client_ID", user.getString("clientKey"))
                .put("tkUID", id)
                .put("eBookUID", id)
                .put("userID", id)
                .put("nickName", user.getString("nickName"))
                .put("mobile", user.getString("mobile"))
                .put("", user.getString("headPic"))).toString();
    }
}
