/*
 * Background step that reports one saved study-history entry to the server. It takes the first
 * entry of PrefsStore's history list and builds a form with user, product, chapter, start and end
 * times, a rounded usage rate, client details and an MD5 token. Product type 2 switches to the
 * video endpoint and adds seconds fields. Type 3 switches to the question-bank endpoint and adds
 * counts and paper fields, and any other type uses the ebook endpoint. The POST is queued on the
 * shared Volley queue with HistoryDeleteListener2 holding the entry, and no error listener.
 */
package app.listener;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import com.example.stk.GPSService;
import com.example.stk.SCApplication;
import com.tools.bean.HistoryEntity;
import com.tools.util.ToolsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryUploadTask implements TaskStep {
    public final GPSService service;

    public HistoryUploadTask(GPSService gPSService) {
        this.service = gPSService;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void execute() {
        try {
            ArrayList loadHistory = PrefsStore.loadHistory(this.service.context);
            // One execute call sends only the first entry, and an empty list sends nothing.
            if (loadHistory.size() > 0) {
                HistoryEntity historyEntity = (HistoryEntity) loadHistory.get(0);
                // Tourists, null entries and entries with a percent of zero or less are not sent.
                if (!PrefsStore.isTourist(this.service.context) && historyEntity != null && historyEntity.percent > 0.0d) {
                    Map hashMap = new HashMap();
                    hashMap.put("userId", historyEntity.userId);
                    hashMap.put("bookId", historyEntity.productId);
                    hashMap.put("chapId", historyEntity.chapId);
                    hashMap.put("chapName", historyEntity.chapName);
                    hashMap.put("startTime", DisplayUtil.formatDate(historyEntity.startTime, "yyyy-MM-dd HH:mm:ss"));
                    hashMap.put("endTime", DisplayUtil.formatDate(historyEntity.endTime, "yyyy-MM-dd HH:mm:ss"));
                    // Rounding mode 4 is ROUND_HALF_UP to two places, so a percent of 0.125 is
                    // sent as "0.13".
                    hashMap.put("useRate", "" + new BigDecimal(historyEntity.percent).setScale(2, 4).doubleValue());
                    hashMap.put("osType", "android");
                    hashMap.put("version", ToolsUtil.getAppVersionName(this.service.context));
                    // The token is the MD5 hex of "Add_" followed by user id, product id and
                    // chapter id joined by underscores, plus a fixed suffix. A change to any of
                    // these ids gives a different token.
                    hashMap.put("token", Md5Utils.md5Hex("Add_" + historyEntity.userId + "_" + historyEntity.productId + "_" + historyEntity.chapId + "_SALT_PLACEHOLDER"));
                    String str = ApiConstants.ebookStudyRecordUrl;
                    if (historyEntity.productType == 2) {
                        str = ApiConstants.videoStudyRecordUrl;
                        // Integer division by 1000 drops the remainder, so a total of 125400 is
                        // sent as "125".
                        hashMap.put("totalSeconds", String.valueOf(historyEntity.total / 1000));
                        hashMap.put("processSeconds", String.valueOf(historyEntity.progress / 1000));
                    }
                    if (historyEntity.productType == 3) {
                        str = ApiConstants.tkStudyRecordUrl;
                        hashMap.put("questionCount", String.valueOf(historyEntity.total));
                        hashMap.put("rightCount", String.valueOf(historyEntity.progress));
                        hashMap.put("paperId", historyEntity.chapId);
                        hashMap.put("paperName", historyEntity.chapName);
                        hashMap.put("doType", historyEntity.mode);
                        hashMap.put("pushToken", ToolsUtil.getDeviceId(this.service.context));
                    }
                    FormStringRequest.logParams("", str, hashMap, "补交学习历史记录");
                    SCApplication.requestQueue.add(new FormStringRequest(hashMap, 1, str, new HistoryDeleteListener2(this, historyEntity), null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
