// Stand-in for the native client core's user model (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.model;

import com.tencent.weworklocal.foundation.logic.CoreStore;

import org.json.JSONObject;

import java.io.Serializable;

/** A member of the directory, as the seed gives it. */
public class User implements Serializable {
    private final long remoteId;
    private final String name;
    private final String headUrl;
    private final String job;
    private final long mainUnitId;
    private final boolean weixin;
    /** Seed keys corpName (an outside contact's corp) and mainUnitName (a suffix naming the user's unit). */
    private String corpName = "";
    private String mainUnitName = "";

    public User(long remoteId, String name, String headUrl, String job, long mainUnitId, boolean weixin) {
        this.remoteId = remoteId;
        this.name = name;
        this.headUrl = headUrl;
        this.job = job;
        this.mainUnitId = mainUnitId;
        this.weixin = weixin;
    }

    /** Reads a seed entry: vid, name, headUrl, job, mainUnitId, weixin. */
    public static User fromJson(JSONObject o) {
        User user = new User(o.optLong("vid"), o.optString("name"), o.optString("headUrl"), o.optString("job"),
                o.optLong("mainUnitId"), o.optBoolean("weixin"));
        user.corpName = o.optString("corpName");
        user.mainUnitName = o.optString("mainUnitName");
        return user;
    }

    /** Whether the vid is a WeChat user's (an outside contact) in the directory. */
    public static boolean isWeixinXidUser(long vid) {
        User user = CoreStore.get().users.get(vid);
        return user != null && user.weixin;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public String getDisplayName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getJob() {
        return job;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getMainUnitName() {
        return mainUnitName;
    }

    /** The department the user mainly belongs to. */
    public long getMainUnitId() {
        return mainUnitId;
    }
}
