/*
 * Runs one data report on the worker thread started by ReportClient.reportData and stores the
 * outcome in the static ReportClient.lastResult that reportData polls. A normal reply is stored as
 * it is. Any Throwable becomes a result with success set to false and a resultCode of a fixed
 * prefix plus the stack trace, so a failed call ends the wait instead of letting it run to the
 * timeout.
 */
package report.rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ReportTask implements Runnable {
    public final ReportClient owner;
    public final DataReportRequest request;

    public ReportTask(ReportClient owner, DataReportRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            ReportClient.lastResult = owner.dataReportService.reportData(request);
        } catch (Throwable e) {
            ReportClient.lastResult = new DataReportResult();
            ReportClient.lastResult.success = false;

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            // The full stack trace is appended after the prefix, so callers can read the failure
            // cause from resultCode.
            ReportClient.lastResult.resultCode = "static data rpc upload error, " + sw.toString();

            StringBuilder failure = new StringBuilder("rpc failed:");
            StringWriter traceWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(traceWriter));
            failure.append(traceWriter.toString());
        }
    }
}
