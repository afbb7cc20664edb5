// Stands in for the SaaS client core's live-stream service (com.tencent.wework.foundation), over CoreStore.
package com.tencent.wework.foundation.logic;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/** Lives are the seed's "lives" (objects with an "id"); answers arrive on the main looper. */
public final class GroupLiveService {
    /** Error code for a living id the server does not know. */
    public static final int ERR_NO_LIVE = 404;
    private static GroupLiveService instance;

    /** Answer of GetSharingWxaCode: errorCode 0 with the code, else a null answer. */
    public interface IGetSharingWxaCodeCallback {
        void onResult(int errorCode, GroupliveCgi.GetLivingWxacodeRsp rsp);
    }

    public static synchronized GroupLiveService getGroupLiveService() {
        if (instance == null) {
            instance = new GroupLiveService();
        }
        return instance;
    }

    /** The code of a known live, made once and kept in the store's "wxacode" table. */
    public void GetSharingWxaCode(GroupliveCgi.GetLivingWxacodeReq req, IGetSharingWxaCodeCallback callback) {
        CoreStore store = CoreStore.get();
        JSONArray lives = store.seed.optJSONArray("lives");
        GroupliveCgi.GetLivingWxacodeRsp rsp = null;
        for (int i = 0; lives != null && i < lives.length(); i++) {
            if (lives.optJSONObject(i).optLong("id") == req.livingId) {
                Map<Long, byte[]> codes = store.table("wxacode");
                rsp = new GroupliveCgi.GetLivingWxacodeRsp();
                rsp.wxacode = codes.computeIfAbsent(req.livingId, GroupLiveService::drawCode);
            }
        }
        GroupliveCgi.GetLivingWxacodeRsp answer = rsp;
        CoreStore.post(() -> callback.onResult(answer == null ? ERR_NO_LIVE : 0, answer));
    }

    /** An 8 x 8 grid of 4 px cells, black for each set bit of the id, in a white frame; PNG. */
    private static byte[] drawCode(long id) {
        Bitmap code = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.WHITE);
        for (int bit = 0; bit < 64; bit++) {
            for (int p = 0; ((id >>> bit) & 1) != 0 && p < 16; p++) {
                code.setPixel(4 + bit % 8 * 4 + p % 4, 4 + bit / 8 * 4 + p / 4, Color.BLACK);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
