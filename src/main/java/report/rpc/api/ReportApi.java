package report.rpc.api;

import report.rpc.ReportClient;

/** The report storage ExamHelper.getStorage hands out: one instance over one ReportClient. */
public class ReportApi implements ReportContract {
    public static ReportClient client;
    public static ReportApi instance;
}
