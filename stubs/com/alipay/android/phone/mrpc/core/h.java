// Stand-in for the outside Alipay SDK's internal RPC code, called only by report/rpc. It holds only
// the members the project calls and does no network work. Here: h, the factory made from a Context.
// Its service objects reach no server: every call throws, as an RPC does when
// the network cannot be reached.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class h implements w {

    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, aa config) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        throw new IllegalStateException("no RPC server in this stand-in: " + method.getName());
                    }
                }));
    }
}
