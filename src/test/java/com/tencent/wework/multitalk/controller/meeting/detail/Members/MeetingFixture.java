/*
 * Shared helpers for the meeting member list tests. meeting() reseeds CoreStore with five users
 * and returns an appointment whose creator and members refer to them by vid. start() opens a
 * BaseContentActivity from an intent, and bar(), list() and texts() find and read its views.
 * Because meeting() resets the store, it must run before start(), and the tests reset the store
 * again afterwards.
 */
package com.tencent.wework.multitalk.controller.meeting.detail.Members;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.pb.VoipConference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Users with Chinese names (pinyin order is not Unicode order), a meeting of theirs, list reading. */
final class MeetingFixture {
    /**
     * Each constant equals the vid of a seeded user, and the sort test also uses them as array
     * indexes.
     */
    static final long LI = 1, ZHANG = 2, WANG = 3, CHEN = 4, ZHAO = 5;

    static VoipConference.MeetingMember member(long vid, long flag, int status, long dispOrder) {
        VoipConference.MeetingMember m = new VoipConference.MeetingMember();
        m.memberVid = vid;
        m.memberFlag = flag;
        m.status = status;
        m.dispOrder = dispOrder;
        return m;
    }

    /** Li Lei's meeting: Zhang accepted, Wang declined, Chen joined undetermined, Zhao's invite withdrawn. */
    static VoipConference.MeetingAppoint meeting() {
        // Replaces the whole store, dropping any seed loaded earlier. Users 3 and 5 have no job,
        // which shows as an empty detail text in the lists.
        CoreStore.reset("{\"users\":[{\"vid\":1,\"name\":\"李雷\",\"job\":\"Manager\"},"
                + "{\"vid\":2,\"name\":\"张伟\",\"job\":\"Developer\"},{\"vid\":3,\"name\":\"王芳\"},"
                + "{\"vid\":4,\"name\":\"陈静\",\"job\":\"Sales\"},{\"vid\":5,\"name\":\"赵六\"}]}");
        VoipConference.MeetingAppoint a = new VoipConference.MeetingAppoint();
        a.creator = LI;
        // The creator is held in creatorInfo rather than in members; the member lists show the
        // creator only in sort mode.
        a.creatorInfo = member(LI, 3, 1, 0);
        a.members = new VoipConference.MeetingMember[]{member(ZHANG, 1, 1, 1), member(WANG, 1, 3, 3),
                member(CHEN, 3, 2, 2), member(ZHAO, 5, 0, 4)};
        return a;
    }

    static BaseContentActivity start(Intent intent) {
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static TopBarView bar(BaseContentActivity activity) {
        return find(activity.getWindow().getDecorView(), TopBarView.class);
    }

    static RecyclerView list(BaseContentActivity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Measures with unspecified specs, then lays out at 480 by 4000 pixels. That is tall
        // enough for every row to be attached as a child that texts() can read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static <T> T find(View v, Class<T> type) {
        // Searches depth-first, parent before children, and returns the first match or null. A
        // view that is not a ViewGroup ends the loop at once.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Per row: the view's text, "" if hidden, "+" if a shown non-text view. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads attached children in layout order, so the result covers the whole list only when
        // every row fits, which list() arranges.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            out.add(v == null || !v.isShown() ? "" : v instanceof TextView ? ((TextView) v).getText().toString() : "+");
        }
        return out;
    }
}
