// Stand-in for the outside Alipay SDK's internal RPC code, called only by report/rpc. It holds only
// the members the project calls and does no network work. Here: aa, the RPC settings.
package com.alipay.android.phone.mrpc.core;

public class aa {
    public String a;

    public void a(String value) {
        a = value;
    }
}
