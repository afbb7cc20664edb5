/*
 * Hands a url and cookie string to the shared CookieManager of the com.tencent.smtt web SDK.
 */
package unnamed;

import com.tencent.smtt.sdk.CookieManager;

/**
 * Sets cookies of the web views.
 */
public class CookieUtil {
    public static void setCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
    }
}
