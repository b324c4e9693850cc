// Stand-in for the outside Alipay SDK's internal RPC code, called only by report/rpc. It holds only
// the members the project calls and does no network work. Here: w, the RPC factory that makes a
// service object for an interface.
package com.alipay.android.phone.mrpc.core;

public interface w {
    <T> T a(Class<T> service, aa config);
}
