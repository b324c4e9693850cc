/*
 * Part of the stand-in for the app's servers (see StubServer): logins, answered in the shape
 * JsonParser.parseLoginUrlUser and parseLoginUser read; registering and passwords by SMS code
 * (the codes go to the phone's inbox, StubServer.smsInbox) and image captcha; the profile.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import javax.imageio.ImageIO;

final class AccountApi {
    private AccountApi() {
    }

    /** The profile fields UpdateInfo stores, under the names GetDetails answers them by. */
    private static final String[] PROFILE = {"sign", "sex", "birthday", "loveState", "likeBook", "likeMovie",
            "likeMusic", "likeHobbies", "aboutMe", "job", "hometown", "oftenPlace"};

    static void register(StubServer server) {
        String accounts = "/app/UserHandler/UserAccount.ashx";
        Store store = server.store;
        // ApiConstants.isNeedRegUrl: 1 the phone has no account (register), 2 it has one with a
        // password (log in), 6 it has one without a password (set one by SMS).
        server.route(accounts, "IsNeedReg20200615", call ->
                new JSONObject().put("result", registered(store, call.get("mobile"))).toString());
        // The SMS code for registering: asked by quickValidateUrl (EncryptedJsonRequest, msgCode)
        // with the phone alone, or by regValidateUrl with the image captcha as well. A phone's
        // first code needs no captcha; later ones answer 9 (show the captcha) on the quick path.
        // A phone that has an account answers as IsNeedReg does (2 or 6).
        server.route(accounts, "GeneralRegValidateCodeWithYanZhengMa20200615", call -> {
            int state = registered(store, call.get("mobile"));
            if (state != 1) {
                return new JSONObject().put("result", state).put("errMsg", "该手机号已注册").toString();
            }
            return textCode(store, call);
        });
        // The SMS code for setting a password (PasswordResetActivity): the same two paths.
        server.route(accounts, "ChangePasswordValidate20200615", call -> {
            if (registered(store, call.get("mobile")) == 1) {
                return new JSONObject().put("result", 0).put("errMsg", "该手机号未注册").toString();
            }
            return textCode(store, call);
        });
        // ApiConstants.sendVoiceSmsUrl: the code spoken by a call to the phone, after the captcha.
        server.route("/App/GetSMS.ashx", "SendVoiceMsg", call -> {
            if (!store.checkCaptcha(call.get("equipmentId"), call.get("yanzhengma"))) {
                return new JSONObject().put("result", 0).put("errMsg", "图形验证码错误").toString();
            }
            store.textCode(call.get("mobile"));
            return new JSONObject().put("result", 1).toString();
        });
        // ApiConstants.captchaUrl: a PNG of a new code for the device (equipmentId).
        server.route("/CodeImage.aspx", null, call -> {
            call.file = captchaPng(store.newCaptcha(call.get("equipmentId")));
            return "";
        });
        // ApiConstants.registerUrl: the phone, its SMS code and the password; answers as a login.
        server.route(accounts, "MobileUserRegisterWithValidateCode20200615", call -> {
            String mobile = call.get("mobile");
            if (registered(store, mobile) != 1) {
                return new JSONObject().put("result", 0).put("errCode", 2).put("errMsg", "该手机号已注册").toString();
            }
            if (!store.useCode(mobile, call.get("checkCode"))) {
                return new JSONObject().put("result", 0).put("errCode", 3).put("errMsg", "验证码错误").toString();
            }
            JSONObject user = store.addUser(mobile, call.get("password"), mobile, mobile);
            store.recordLogin(user, call.get("pushToken"), call.get("mobileMode"));
            return loggedIn(user);
        });
        // ApiConstants.changePasswordUrl: a new password for the phone, with its SMS code.
        server.route(accounts, "ChangePassword20200615", call -> {
            JSONObject user = store.user(call.get("mobile"));
            if (user == null) {
                return new JSONObject().put("result", 0).put("errMsg", "该手机号未注册").toString();
            }
            if (!store.useCode(call.get("mobile"), call.get("checkCode"))) {
                return new JSONObject().put("result", 0).put("errMsg", "验证码错误").toString();
            }
            synchronized (store) {
                user.put("password", call.get("password"));
            }
            return new JSONObject().put("result", 1).toString();
        });
        String edit = "/app/userhandler/UserEdit.ashx";
        String info = "/app/userhandler/UserInfo.ashx";
        // ApiConstants.updatePasswordUrl: the old password must match.
        server.route(edit, "UpdatePassword", call -> {
            JSONObject user = store.userById(call.get("userID"));
            if (user == null || !user.getString("password").equals(call.get("oldPwd"))) {
                return new JSONObject().put("result", 0).put("errMsg", "原密码错误").toString();
            }
            synchronized (store) {
                user.put("password", call.get("newPwd"));
            }
            return new JSONObject().put("result", 1).toString();
        });
        // ApiConstants.updateInfoUrl: stores the nickname and the profile fields.
        server.route(edit, "UpdateInfo", call -> {
            JSONObject user = store.userById(call.get("userID"));
            if (user == null) {
                return new JSONObject().put("result", 0).put("errMsg", "用户不存在").toString();
            }
            synchronized (store) {
                user.put("nickName", call.get("nickName"));
                for (String field : PROFILE) {
                    user.put(field, call.get(field.equals("sign") ? "signConent" : field));
                }
            }
            return new JSONObject().put("result", 1).toString();
        });
        // ExamHelper.uploadHead (UploadHead, multipart): the picture becomes the user's head.
        server.route(edit, "UploadHead", call -> {
            JSONObject user = store.userById(call.get("userID"));
            if (user == null || call.files.isEmpty()) {
                return new JSONObject().put("result", 0).put("errMsg", "上传失败").toString();
            }
            int id = store.addHead(user, call.files.values().iterator().next());
            synchronized (store) {
                user.put("headPic", headUrl(id));
            }
            return new JSONObject().put("result", 1).put("imageUrl", headUrl(id)).put("smallImageUrl", headUrl(id)).toString();
        });
        // The uploaded pictures, at the URLs the answers give.
        server.route(info, "HeadImage", call -> {
            call.file = store.image(Integer.parseInt(call.get("id")));
            return "";
        });
        // ApiConstants.userHeadsUrl: the user's head pictures, newest first, as parseHeadPics reads them.
        server.route(info, "UserHeads", call -> {
            JSONObject user = store.userById(call.get("userID"));
            JSONArray list = new JSONArray();
            JSONArray heads = user == null ? null : user.optJSONArray("heads");
            for (int i = 0; heads != null && i < heads.length(); i++) {
                list.put(new JSONObject().put("UserID", call.get("userID")).put("", heads.getInt(i))
                        .put("ImageUrl", headUrl(heads.getInt(i))).put("SmallUrl", headUrl(heads.getInt(i))).put("Sort", i));
            }
            return new JSONObject().put("result", user == null ? 0 : 1).put("headPics", list).toString();
        });
        // ApiConstants.userDetailsUrl: the profile of friendID, as EditDataResponseListener2 reads it.
        server.route(info, "GetDetails", call -> {
            JSONObject user = store.userById(call.get("friendID"));
            if (user == null) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONObject details = new JSONObject();
            int filled = 0;
            for (String field : PROFILE) {
                details.put(field, user.optString(field));
                filled += user.optString(field).isEmpty() ? 0 : 1;
            }
            String birthday = user.optString("birthday");
            return new JSONObject().put("result", 1).put("userDetails", details
                    .put("userID", String.valueOf(user.getInt("userID")))
                    .put("nickName", user.getString("nickName"))
                    .put("headUrl", user.getString("headPic"))
                    .put("sex", user.optInt("sex"))
                    .put("loveState", user.optInt("loveState"))
                    .put("age", birthday.length() >= 4 ? yearsSince(birthday) : 0)
                    .put("scAge", user.has("regTime") ? yearsSince(user.getString("regTime")) : 0)
                    .put("zodiac", "")
                    .put("distance", "")
                    .put("nearby", "")
                    .put("loginTime", user.optString("loginTime"))
                    .put("completPercent", filled * 100 / PROFILE.length + "%")).toString();
        });
        // ApiConstants.provinceCityXmlUrl: the province/city list (province_city.xml).
        server.route("/xml/province_city.xml", null, call -> {
            call.file = store.areaXml;
            return "";
        });
        // ApiConstants.pageConfigUrl3 (pageid 3): the addresses of the account pages, from account.json.
        server.route("/App/ServiceConfig/AppPageConfig.ashx", "GetPageConf", call ->
                new JSONObject().put("pageconf", store.data("account").getJSONObject("pageconf").optJSONArray(call.get("pageid"))).toString());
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
            JSONObject account = new JSONObject()
                    .put("headPic", user.getString("headPic"))
                    .put("yuE", user.optDouble("balance", 0));
            if (user.has("vipEnd")) {
                // a membership bought (PayApi): its state as saveVipStatus reads it
                account.put("isVip", user.getLong("vipEnd") > System.currentTimeMillis() ? 1 : 0)
                        .put("vipEndTime", String.valueOf(user.getLong("vipEnd")))
                        .put("rightType", user.optString("vipRightType")).put("vipName", user.optString("vipName"));
            }
            return new JSONObject().put("result", 1).put("account", account).toString();
        });
    }

    /** 1 no account for the phone, 2 an account with a password, 6 one without. */
    private static int registered(Store store, String mobile) {
        JSONObject user = store.user(mobile);
        return user == null ? 1 : user.optString("password").isEmpty() ? 6 : 2;
    }

    /**
     * Texts a code to call's phone. The quick path (method quickValidate) asks for the captcha (9)
     * once the phone has had a code; the other path checks the captcha it was given.
     */
    private static String textCode(Store store, StubServer.Call call) throws Exception {
        String mobile = call.get("mobile");
        if (call.get("method").equalsIgnoreCase("quickValidate")) {
            if (store.wasTexted(mobile)) {
                return new JSONObject().put("result", 9).put("errMsg", "请输入图形验证码").toString();
            }
        } else if (!store.checkCaptcha(call.get("equipmentId"), call.get("yanzhengma"))) {
            return new JSONObject().put("result", 0).put("errMsg", "图形验证码错误").toString();
        }
        store.textCode(mobile);
        return new JSONObject().put("result", 1).toString();
    }

    private static String headUrl(int id) {
        return "https://app.studyportal.example/app/userhandler/UserInfo.ashx?method=HeadImage&id=" + id;
    }

    /** Whole years from a date that starts yyyy (yyyy-MM-dd or yyyy/MM/dd) to today. */
    private static int yearsSince(String date) {
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(date.substring(0, 4));
    }

    /** A PNG of the code's digits, drawn from a 3x5 pattern each, 6 pixels a cell. */
    private static byte[] captchaPng(String code) throws Exception {
        String[] digits = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int cell = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * cell, 7 * cell, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / cell - 1;
                int row = y / cell - 1;
                boolean ink = col >= 0 && col % 4 < 3 && col / 4 < code.length() && row >= 0 && row < 5
                        && digits[code.charAt(col / 4) - '0'].charAt(row * 3 + col % 4) == '1';
                image.setRGB(x, y, ink ? 0x333333 : 0xf0f0f0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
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
