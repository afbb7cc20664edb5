/*
 * Helpers for mini-program shares: one builds the scene note string, the other reads a link
 * message's extInfo JSON into a WeAppMessage. Parsing is all or nothing: a null link, no extInfo,
 * malformed JSON or a missing appid each give null.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import org.json.JSONObject;

/** Mini-program shares: a link message whose extInfo JSON carries the mini-program's fields. */
public final class WeAppUtils {
    private WeAppUtils() {
    }

    /** The note a launch reports with its scene: which page of which mini-program was opened. */
    public static String getSceneNote(String appid, String pagepath) {
        // Example: appid "a1" with pagepath "p/index" gives "a1:p/index"; a null pagepath gives
        // "a1:".
        return appid + ":" + (pagepath == null ? "" : pagepath);
    }

    /** The mini-program of the link, or null when the link carries none (no JSON or no app id). */
    public static WwRichmessage.WeAppMessage parseWeAppMessage(WwRichmessage.LinkMessage link) {
        if (link == null || TextUtils.isEmpty(link.extInfo)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(link.extInfo);
            // optString reads a missing appid key as empty, and that ends the parse with null.
            if (o.optString("appid").isEmpty()) {
                return null;
            }
            WwRichmessage.WeAppMessage m = new WwRichmessage.WeAppMessage();
            m.appid = o.optString("appid");
            m.appName = o.optString("appName");
            m.username = o.optString("username");
            m.pagepath = o.optString("pagepath");
            m.weappIconUrl = o.optString("weappIconUrl");
            // The title from the JSON is used; the link's own title is the fallback only when the
            // key is absent.
            m.title = o.optString("title", link.title);
            m.thumbUrl = o.optString("thumbUrl");
            m.thumbFileId = o.optString("thumbFileId");
            m.thumbMD5 = o.optString("thumbMD5");
            m.thumbAESKey = o.optString("thumbAESKey");
            // optLong and optInt give 0 when the key is missing or its value is not numeric.
            m.thumbSize = o.optLong("thumbSize");
            m.pkginfoType = o.optInt("pkginfoType");
            m.version = o.optInt("version");
            return m;
        } catch (Exception e) {
            // Malformed JSON throws JSONException; catching every Exception turns any failure
            // during parsing into null as well.
            return null;
        }
    }
}
