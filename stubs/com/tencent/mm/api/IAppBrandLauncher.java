// Stand-in for the mini-program runtime's launcher (a host program): a launch is recorded in LAUNCHED and
// opens the runtime's container screen with the app id and path.
package com.tencent.mm.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity0;
import com.tencent.mm.plugin.appbrand.config.WebUrlFutureCallback;

import java.util.ArrayList;
import java.util.List;

public interface IAppBrandLauncher {
    /** Requests launched so far, oldest first. */
    List<Request> LAUNCHED = new ArrayList<>();

    Request obtain(String username, String appid);

    static IAppBrandLauncher get() {
        return Request::new;
    }

    /** One launch of a mini-program, built step by step. */
    class Request {
        public final String username, appid;
        public String enterPath;
        public int pkgType, version;
        public IdKey_78503230.FromScene fromScene;
        public AppBrandVisitScene visitScene;
        public WebUrlFutureCallback callback;

        Request(String username, String appid) {
            this.username = username;
            this.appid = appid;
        }

        public Request enterPath(String path) { enterPath = path; return this; }
        public Request pkgType(int type) { pkgType = type; return this; }
        public Request version(int v) { version = v; return this; }
        public Request fromScene(IdKey_78503230.FromScene s) { fromScene = s; return this; }
        public Request visitScene(AppBrandVisitScene s) { visitScene = s; return this; }
        public Request observeOn(WebUrlFutureCallback c) { callback = c; return this; }

        /** Opens the container; without an app id the callback falls back to the web page. */
        public void launch(Activity activity) {
            LAUNCHED.add(this);
            boolean ok = appid != null && !appid.isEmpty();
            if (ok) {
                activity.startActivity(new Intent(activity, WxaContainerActivity0.class)
                        .putExtra("appid", appid).putExtra("path", enterPath).putExtra("scene", visitScene.scene));
            }
            if (callback != null) callback.onLaunched(ok);
        }
    }
}
