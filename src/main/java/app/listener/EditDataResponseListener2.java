package app.listener;

import android.text.TextUtils;

import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.anim.TextUtils2;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import com.android.volley.Response;
import com.example.stk.EditDataActivity;
import com.example.stk.SCApplication;
import com.tools.bean.FriendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditDataResponseListener2 implements Response.Listener {

    public final EditDataActivity activity;

    public EditDataResponseListener2(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        FriendBean friend = null;
        String response = (String) obj;
        try {
            if (EditDataActivity.getLoadingDialog(activity) != null && EditDataActivity.getLoadingDialog(activity).isShowing()) {
                EditDataActivity.getLoadingDialog(activity).dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String json = JsonParser.removeBom(response);
        if (json != null && !"".equals(json)) {
            FriendBean friend2 = new FriendBean();
            try {
                JSONObject root = new JSONObject(json);
                if (root.getInt("result") == 1) {
                    JSONObject details = root.getJSONObject("userDetails");
                    friend2.setId(details.getString("userID"));
                    friend2.setName(details.getString("nickName"));
                    friend2.setPhoto(details.getString("headUrl"));
                    friend2.setSign(details.getString("sign"));
                    friend2.setSex(details.getInt("sex"));
                    friend2.setAge(details.getInt("age"));
                    friend2.setConstellation(details.getString("zodiac"));
                    friend2.setDistance(details.getString("distance"));
                    friend2.setLogintime(details.getString("loginTime"));
                    friend2.setLocation(details.getString("nearby"));
                    friend2.setOftenplace(details.getString("oftenPlace"));
                    friend2.setScAge(details.getInt("scAge"));
                    friend2.setAffective(String.valueOf(details.getInt("loveState")));
                    friend2.setJob(details.getString("job"));
                    friend2.setHome(details.getString("hometown"));
                    friend2.setInterestbook(details.getString("likeBook"));
                    friend2.setInterestfilm(details.getString("likeMovie"));
                    friend2.setInterestmusic(details.getString("likeMusic"));
                    friend2.setInteresttopic(details.getString("likeHobbies"));
                    friend2.setCompletPercent(details.getString("completPercent"));
                    friend2.setBirthday(details.getString("birthday"));
                    // A full yyyy-MM-dd birthday overrides the sent zodiac
                    if (friend2.getBirthday() != null && friend2.getBirthday().length() == 10) {
                        friend2.setConstellation(JsonParser.classifyDateRange(friend2.getBirthday().substring(5, 7), friend2.getBirthday().substring(8, 10)));
                    }
                    friend2.setInstruction(details.getString("aboutMe"));
                    try {
                        if (details.has("userProduct")) {
                            JSONObject product = details.getJSONObject("userProduct");
                            friend2.setBookid(String.valueOf(product.getInt("ID")));
                            friend2.setBookPlat(product.getInt("Plat"));
                            friend2.setBookName(product.getString("Name"));
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (details.has("friendImgList")) {
                            JSONArray imgArray = details.getJSONArray("friendImgList");
                            ArrayList<String> picList = new ArrayList<>();
                            if (imgArray != null && imgArray.length() > 0) {
                                for (int i = 0; i < imgArray.length(); i++) {
                                    picList.add((String) imgArray.get(i));
                                }
                                friend2.setPicList(picList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    friend = friend2;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        EditDataActivity.setFriend(activity, friend);
        if (EditDataActivity.getFriend(activity) != null) {
            PrefsStore.saveSignIn(EditDataActivity.getActivity(activity), EditDataActivity.getUserId(activity), EditDataActivity.getFriend(activity).getSign());
            EditDataActivity.getNicknameView(activity).setText(EditDataActivity.getFriend(activity).getName());
            if (EditDataActivity.getFriend(activity).getSex() == 1) {
                EditDataActivity.getSexView(activity).setText("男");
            } else if (EditDataActivity.getFriend(activity).getSex() == 2) {
                EditDataActivity.getSexView(activity).setText("女");
            } else {
                EditDataActivity.getSexView(activity).setText("未知");
            }
            if (EditDataActivity.getFriend(activity).getSign() != null && !EditDataActivity.getFriend(activity).getSign().equals("")) {
                EditDataActivity.getSignView(activity).setText(EditDataActivity.getFriend(activity).getSign());
            }
            if (!TextUtils.isEmpty(EditDataActivity.getFriend(activity).getOftenplace())) {
                String[] split = EditDataActivity.getFriend(activity).getOftenplace().trim().split(" ");
                if (split.length > 0) {
                    EditDataActivity.getAreaEvent(activity).eventId = split[0];
                }
                if (split.length > 1) {
                    EditDataActivity.getAreaEvent(activity).eventName = split[1];
                }
                if (split.length > 2) {
                    EditDataActivity.getAreaEvent(activity).eventValue = split[2];
                }
                activity.setAreaText(EditDataActivity.getAreaEvent(activity));
            }
        }
        String md5Hex = Md5Utils.md5Hex(TextUtils2.newBuilderFrom("UserHeads_").append(EditDataActivity.getUserId(activity)).append("_TOKEN_SALT").toString());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userID", EditDataActivity.getUserId(activity));
        hashMap.put("token", md5Hex);
        hashMap.put("noCache", "1");
        FormStringRequest.logParams("接口", ApiConstants.userHeadsUrl, hashMap, "获取用户的所有头像");
        SCApplication.requestQueue.add(new FormStringRequest(hashMap, 1, ApiConstants.userHeadsUrl, new EditDataResponseListener(this), (Response.ErrorListener) null));
        EditDataActivity.getRemarkLayout(activity).setOnClickListener(new EditSignClickListener(this));
        EditDataActivity.getNicknameLayout(activity).setOnClickListener(new NameEditClickListener(this));
        EditDataActivity.getLocationLayout(activity).setOnClickListener(new ShowDialogClickListener(this));
        activity.sexLayout.setOnClickListener(new EditSexClickListener(this));
        activity.areaLayout.setOnClickListener(new EditAreaClickListener(this));
    }
}
