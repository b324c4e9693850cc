/*
 * Holds two remote service proxies, BugTrackMessageService and DataReportService, both created in
 * the constructor from one shared config object. getInstance keeps a single shared instance, built
 * on the first call from that call's context and client id. reportData runs the report on a new
 * thread and waits by polling the static lastResult, which ReportTask fills in. uploadLog sends
 * the log after ExamHelper.gzipBase64Encode and reads a success flag from the JSON reply.
 */
package report.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.exam.util.ExamHelper;
import report.rpc.api.ReportContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements ReportContract {
    public w rpc = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;
    public static ReportClient instance = null;
    /**
     * Written by the worker thread and read by the polling loop, hence volatile. Because it is
     * static, all instances share it, and the static reportLock keeps two reports from waiting on
     * the same field at once.
     */
    public static volatile DataReportResult lastResult;
    private static final Object reportLock = new Object();

    public ReportClient(Context context, String clientId) {
        aa config = new aa();
        config.a(clientId);
        rpc = new h(context);
        bugTrackService = rpc.a(BugTrackMessageService.class, config);
        dataReportService = rpc.a(DataReportService.class, config);
    }

    //获取单例
    public synchronized static ReportClient getInstance(Context context, String clientId) {
        // The arguments are used only when the instance is first created; later calls return it
        // unchanged.
        if (instance == null)
            instance = new ReportClient(context, clientId);
        return instance;
    }

    /**
     * 上报数据信息，最多等待5分钟
     *
     * @param request 上报信息对象
     * @return 上报结果信息
     * @throws InterruptedException 中断异常
     */
    public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        // A null request returns null without starting a thread.
        if (request == null)
            return null;

        synchronized (reportLock) {
            if (dataReportService != null) {
                // Waits up to 300,000 ms in 50 ms sleeps, at most 6,001 of them; a result arriving
                // at 120 ms is noticed after the third sleep, at about 150 ms.
                int time = 5 * 60 * 1000;
                int sliceTime = 50;
                // Cleared before the thread starts, so the loop waits for this request's result
                // and not an earlier one.
                lastResult = null;

                Thread thread = new Thread(new ReportTask(this, request));
                thread.start();

                // On timeout the field is still null and null is returned; the worker thread keeps
                // running and may set the field later.
                while (lastResult == null && time >= 0) {
                    // An interrupt during sleep leaves the method with InterruptedException
                    // through its throws clause.
                    Thread.sleep(sliceTime);
                    time = time - sliceTime;
                }
            }

            return lastResult;
        }
    }

    /**
     * 上报log
     *
     * @param log log信息
     * @return 上报结果
     * @throws JSONException json解析异常
     */
    public boolean uploadLog(String log) throws JSONException {
        // A blank log returns false without any remote call.
        if (ExamHelper.isBlank(log))
            return false;
        boolean success = false;
        if (bugTrackService != null) {
            String result = null;
            try {
                // Any Throwable from the call is swallowed, which leaves result null and the
                // method returning false.
                result = bugTrackService.logCollect(ExamHelper.gzipBase64Encode(log)); //上报logs
            } catch (Throwable e) {
            }

            if (!ExamHelper.isBlank(result)) {
                JSONObject root = new JSONObject(result);
                // The reply must hold a boolean success field; a missing field throws
                // JSONException and a non-boolean value throws ClassCastException.
                success = (boolean) root.get("success");
            }
        }
        return success;
    }
}
