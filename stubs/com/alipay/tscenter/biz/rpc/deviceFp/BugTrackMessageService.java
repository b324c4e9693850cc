// Stand-in for the outside Alipay SDK's internal RPC code, called only by report/rpc. It holds only
// the members the project calls and does no network work. Here: the log upload service.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
