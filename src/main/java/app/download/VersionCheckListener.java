/*
 * Handles the version-check reply requested by fetchVersion. It reads the first element of the
 * response's data array and takes the tkTime time as the plan's new update time when tkTime.status
 * is "1". If that time is later than the stored update time and the plan is not already in state
 * "1", it marks the plan as updating, resets its progress, queues it with DownLoadService and
 * broadcasts the update-begin action with the plan id.
 */
package app.download;

import app.common.DisplayUtil;
import app.exam.model.OffLineTikuBean;
import app.reader.ui.PrefsStore;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.android.volley.Response;
import com.example.stk.SCApplication;
import com.tools.donwload.DownLoadService;
import com.tools.donwload.DownloadReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本信息返回
 */
public class VersionCheckListener implements Response.Listener<String> {

    /**
     * 计划id
     */
    public final String questionId;

    /**
     * 构造确定计划id
     */
    public VersionCheckListener(DownloadManager manager,String questionId) {
        // The manager argument is not kept; only the plan id is used.
        this.questionId = questionId;
    }

    /**
     * 回调处理
     * @param s 服务器返回的JSON字符串
     */
    @Override
    public void onResponse(String s) {
        try {
            JSONArray dataArray = DisplayUtil.getJsonArray(s, "data");
            // A reply without a data array, or with an empty one, changes nothing.
            if (dataArray == null)
                return;

            int dataLen = dataArray.length();
            if (dataLen == 0)
                return;

            JSONObject jsonData = DisplayUtil.getJsonObjectAt(dataArray, 0);

            int remoteTkVersionCode = DisplayUtil.getIntegerField(jsonData, "Version", 0);
            JSONObject localTkTimeObj3 = DisplayUtil.getJsonObjectField(jsonData, "tkTime", new JSONObject());
            // Any tkTime status other than "1" gives 0, which is never later than a stored time of
            // 0 or more, so no update starts.
            long newTikuTimeMillis = "1".equals(DisplayUtil.getStringField(localTkTimeObj3,"status",""))
                    ? DisplayUtil.parseTimeMillis(DisplayUtil.getStringField(localTkTimeObj3,"time",""), "yyyy-MM-dd HH:mm:ss") : 0L;
            long oldTikuTimeMillis = PrefsStore.getTikuUpdateTime(SCApplication.appContext,questionId);
            String tikuUpdateState = PrefsStore.getTikuState(SCApplication.appContext,questionId);
            //服务器端版本更新，触发更新
            if((newTikuTimeMillis>oldTikuTimeMillis)&&!"1".equals(tikuUpdateState))
            {
                //修改更新状态
                Object xx2=PrefsStore.loadBookDetail(SCApplication.appContext, 3,Integer.parseInt(questionId), null);
                // With no cached plan detail nothing is updated; a non-numeric plan id has already
                // thrown in parseInt and is logged by the catch below.
                if(xx2!=null) {
                    OffLineTikuBean planDetail = (OffLineTikuBean)xx2;
                    // State "1" blocks further triggers for this plan until clearDownload sets it
                    // back to "0".
                    PrefsStore.saveTikuState(SCApplication.appContext, planDetail.questionID, "1");
                    PrefsStore.saveTikuProgress(SCApplication.appContext, planDetail.questionID, 0);
                    DownLoadService.addTask(planDetail.questionID,planDetail);
                    Intent intent2 = new Intent();
                    intent2.setAction(DownloadActions.actionUpdateBegin);
                    // Named explicitly for API 26 and later, as in startPlanDownload.
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        intent2.setComponent(new ComponentName(SCApplication.appContext, DownloadReceiver.class));
                    }
                    intent2.putExtra("questionID", planDetail.questionID);
                    SCApplication.appContext.sendBroadcast(intent2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
