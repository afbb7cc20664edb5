// Stand-in for the native network proxy library: keeps the proxy routes the app sets and clears them.
package com.tencent.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyNative {
    private static final ProxyNative INSTANCE = new ProxyNative();
    private final Map<String, String> routes = new ConcurrentHashMap<>();

    public static ProxyNative getInstance() {
        return INSTANCE;
    }

    public void setRoute(String host, String proxy) {
        routes.put(host, proxy);
    }

    public Map<String, String> getRoutes() {
        return routes;
    }

    public void clear() {
        routes.clear();
    }
}
