/*
 * Refreshes a BookActivity's account and question-bank details through two HTTP calls whose
 * replies are read in place, then schedules a buy-state refresh on the UI thread. The first call
 * posts a GetUserInfo form and saves VIP status when the reply's account has isVip. The second
 * posts a JSON body and parses the reply into an OffLineTikuBean. A parsed bean becomes the
 * activity's question plan and is copied into a "bundle" extra on the host intent before
 * RefreshRunnable is posted.
 */
package app.exam.sync;

import app.common.TaskStep;
import app.exam.model.OffLineTikuBean;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoTask implements TaskStep {
    public final BookActivity.Owner owner;

    public UserInfoTask(BookActivity.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void execute() {
        try {
            Map<String, String> params = new HashMap<>();
            String friendaaID = PrefsStore.getFriendId(BookActivity.getHostActivity(this.owner.activity));
            params.put("userID", friendaaID);
            params.put("method", "GetUserInfo");
            String accountResponse = JsonParser.removeBom(HttpUtil.postForm(BookActivity.getHostActivity(this.owner.activity), ApiConstants.userAccountUrl, params));
            JSONObject json = new JSONObject(accountResponse);
            // getJSONObject throws when "account" is missing, so the catch also skips the detail
            // request and the refresh.
            JSONObject account = json.getJSONObject("account");
            if (account.has("isVip")) {
                PrefsStore.saveVipStatus(BookActivity.getHostActivity(this.owner.activity), friendaaID, account);
            }
            // The "id" sent to the details endpoint and stored as "questionID" is the course's
            // courseImage value.
            String id = BookActivity.getAppCourse(this.owner.activity).courseImage;
            JSONObject data = new JSONObject();
            data.put("id", id);
            String userId = PrefsStore.getTkUserId(BookActivity.getHostActivity(this.owner.activity));
            // An empty user id leaves the body as just the "id" field.
            if (!TextUtils.isEmpty(userId)) {
                data.put("userId", userId);
            }
            String detailResponse = HttpUtil.postJson(BookActivity.getHostActivity(this.owner.activity), ApiConstants.tikuDetailsUrl, data);
            OffLineTikuBean bean = JsonParser.parseTiku(BookActivity.getHostActivity(this.owner.activity), detailResponse);
            // A null bean leaves the previous plan, the intent extras and the buy state untouched.
            if (bean != null) {
                BookActivity.setQuestionPlan(this.owner.activity, bean);
                Bundle bundle = new Bundle();
                bundle.putString("questionID", id);
                bundle.putString("questionName", BookActivity.getQuestionPlan(this.owner.activity).questionName);
                bundle.putString("pic", BookActivity.getQuestionPlan(this.owner.activity).questionImage);
                bundle.putString("questionCharge", BookActivity.getQuestionPlan(this.owner.activity).getPrice());
                bundle.putString("questionCount", BookActivity.getQuestionPlan(this.owner.activity).questionCount);
                BookActivity.getHostActivity(this.owner.activity).getIntent().putExtra("bundle", bundle);
                // Posted only after the plan and the extras are updated, so the refresh sees the
                // new values.
                BookActivity.getHostActivity(this.owner.activity).runOnUiThread(new RefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
