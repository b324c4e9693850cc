// Stand-in for the outside Alipay SDK's internal RPC code, called only by report/rpc. It holds only
// the members the project calls and does no network work. Here: the data report service.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
