/*
 * Turns meeting events into ToastMessage entries and feeds them into the ToastQueue that each
 * manager owns. handleVoipMeetingEvent picks the text, priority and group for each event code.
 * Events that need a member name get it from the name cache or the meeting member list; otherwise
 * an asynchronous user lookup runs, and its callback finishes the toast and queues it. A delayed
 * main-thread task adds an entry tip about mic and camera state.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.pb.VoipConference;
import com.tencent.weworklocal.foundation.model.pb.WwPvmerge;

public class MeetingToastManager {
    /**
     * Shared by all instances and refilled by every constructor with the four open/close audio and
     * video texts under keys 1 to 4. Lookups for any other key return the empty default.
     */
    private static SparseArray<String> tipTextMap = new SparseArray<String>();

    /**
     * 处理会议相关的通知
     *
     * @param what  消息类型
     * @param arg1  关闭摄像头标识，同时作为提示音参数
     * @param arg2  静音标识
     * @param param 扩展参数：PVControlMsg 或成员 vid
     */
    public void handleVoipMeetingEvent(String topic, int what, int arg1, int arg2, Object param) {
        // Scene 5 is set for every event, and each branch fills in the rest. Codes the switch does
        // not handle leave this message unused.
        ToastMessage toastMessage = new ToastMessage();
        toastMessage.scene = 5;

        switch (what) {
            // 开关麦、开关摄像头的控制消息
            case 1: {
                // Code 1 requires a PVControlMsg in param; any other type throws
                // ClassCastException here, and null fails at the subtype read.
                VoipConference.PVControlMsg pvControlMsg = (VoipConference.PVControlMsg) param;

                int subtype = pvControlMsg.subtype;
                int scene = pvControlMsg.scene;
                int controlType = pvControlMsg.controlType;

                // 已静音时关闭麦克风不弹提示
                if (controlType == 2 && 0 != arg2) {
                    Logger.w("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_CLOSE_AUDIO no tips when mute");
                    return;
                }

                // 关闭摄像头
                if (controlType == 4) {
                    // 摄像头已关闭时不弹提示
                    if (AppUtils.hasFlag(subtype, 2L) && 0 != arg1) {
                        Logger.w("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_CLOSE_CAMERA no tips when close camera");
                        return;
                    }
                    // 已静音时不弹提示
                    if (AppUtils.hasFlag(subtype, 1L) && 0 != arg2) {
                        Logger.w("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_CLOSE_CAMERA no tips when mute");
                        return;
                    }
                }

                // ***** 组装用户提示
                if (subtype == 1) {
                    // 开关麦
                    if (controlType == 2 || controlType == 4) {
                        // For subtype 1, control types 2 and 4 both use the close-audio text, and
                        // 1 and 3 use the open-audio text. For example, subtype 1 with controlType
                        // 4 shows key 2's text, not key 4's.
                        toastMessage.text = tipTextMap.get(2, "");
                    } else if (controlType == 1 || controlType == 3) {
                        toastMessage.text = tipTextMap.get(1, "");
                    } else {
                        toastMessage.text = tipTextMap.get(controlType, "");
                    }
                }
                else if (subtype == 2) {
                    // 开关摄像头
                    if (controlType == 2 || controlType == 4) {
                        // Same folding for subtype 2, but onto the video keys: 2 or 4 gives key 4,
                        // and 1 or 3 gives key 3.
                        toastMessage.text = tipTextMap.get(4, "");
                    } else if (controlType == 1 || controlType == 3) {
                        toastMessage.text = tipTextMap.get(3, "");
                    } else {
                        toastMessage.text = tipTextMap.get(controlType, "");
                    }
                } else {
                    // 其他情况按控制类型取提示
                    toastMessage.text = tipTextMap.get(controlType, "");
                }

                // 申请被拒绝
                if (controlType == 13) {
                    // This overrides any map text chosen above, so a code-13 message still gets
                    // text even though key 13 is absent from the map.
                    if (subtype == 2) {
                        toastMessage.text = AppUtils.getString(R.string.meeting_video_open_apply_reject);
                    } else if (subtype == 1) {
                        toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_change_apply_reject);
                    } else {
                        toastMessage.text = AppUtils.getString(R.string.meeting_video_mic_open_apply_reject);
                    }
                }

                // 申请被同意
                if (scene == 11) {
                    // Checked after the rejection block, so scene 11 wins even when controlType is
                    // 13.
                    toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_change_apply_accept);
                }

                // Control-message toasts get no group, unlike the member events below.
                toastMessage.duration = 3000;
                toastMessage.autoDismiss = true;
                toastMessage.priority = 501;

                enqueueToast(toastMessage);
                break;
            }

            // 成员进会通知
            case 3:
                // Member events carry the vid as a Long in param, which this cast unboxes.
                long applyVid = (long) param;
                if (UserSession.getVid() == applyVid) {
                    // 自己入会不需要弹提示
                    DetailLogger.w("MeetingToastManager", "handleVoipMeetingEvent",
                            "MSG_CODE_MEMBER_ENTER 自己入会", "applyVid", applyVid, UserSession.getVid());
                    return;
                }

                String applyUserName = getDisplayName(applyVid);
                toastMessage.text = AppUtils.getString(R.string.voip_meeting_memberchange_enter, applyUserName);
                toastMessage.duration = 3000;
                toastMessage.group = R.string.voip_meeting_memberchange_enter;
                toastMessage.userName = applyUserName;
                toastMessage.autoDismiss = true;
                toastMessage.priority = 404;

                enqueueToast(toastMessage);

                // The prompt sound plays after the toast is queued, with arg1 passed through as
                // its parameter.
                getMeetingController().playPromptAudio(arg1);
                break;

            // 成员退会、被移出会议通知
            case 4:
            case 6:
                long leaveVid = (long) param;
                String leaveUserName = getDisplayName(leaveVid);
                // Codes 4 and 6 share this path and differ only in text id and priority. The text
                // id also serves as the group, so exit toasts and forced-removal toasts stay in
                // separate groups.
                int textId = what == 4
                        ? R.string.voip_meeting_memberchange_exit
                        : R.string.voip_meeting_memberchange_exit_force_remove;

                toastMessage.text = AppUtils.getString(textId, leaveUserName);
                toastMessage.duration = 3000;
                toastMessage.group = textId;
                toastMessage.userName = leaveUserName;
                toastMessage.autoDismiss = true;
                toastMessage.priority = what == 4 ? 403 : 401;

                enqueueToast(toastMessage);

                getMeetingController().playPromptAudio(arg1);
                break;

            // 主持人变更
            case 5:
                long newHostVid = (long) param;
                String newHostName = getDisplayName(newHostVid);

                // Your own promotion needs no name, so it is queued even when newHostName is
                // empty. For another member, an empty name aborts the toast.
                if (newHostVid == UserSession.getVid()) {
                    toastMessage.text = AppUtils.getString(R.string.voip_meeting_memberchange_newhost_you);
                    toastMessage.priority = 500;
                } else {
                    if (TextUtils.isEmpty(newHostName)) {
                        DetailLogger.w("MeetingToastManager", "handleVoipMeetingEvent",
                                "MSG_CODE_HOSTMAN_CHANGE 主持人变更，名字获取为空", "applyVid", newHostVid);
                        return;
                    }
                    toastMessage.text = AppUtils.getString(R.string.voip_meeting_memberchange_newhost, newHostName);
                    toastMessage.priority = 402;
                }

                toastMessage.duration = 3000;

                // Both variants share one group id, whichever text was chosen.
                toastMessage.group = R.string.voip_meeting_memberchange_newhost;
                toastMessage.userName = newHostName;
                toastMessage.autoDismiss = true;

                enqueueToast(toastMessage);
                break;

            // C2C 申请控制（需要先取到对应成员的名字）
            case 8:
                long c2cApplyVid = (long) param;
                // The ToastMessage is handed over only partly filled. The callback sets its text
                // and other fields once the name is known, which may be after this method has
                // returned.
                getUserNameAsync(c2cApplyVid, new C2cApplyToastCallback(this, toastMessage));
                break;

            // C2C 取消控制（需要先取到对应成员的名字）
            case 9:
                long cancelVid = (long) param;
                getUserNameAsync(cancelVid, new C2cCancelToastCallback(this, toastMessage));
                break;
        }
    }

    //<editor-fold desc="异步获取用户名">

    private static void getUserNameAsync(long vid, @NonNull Callback<String> callback) {
        // 直接找缓存
        String userName = getDisplayName(vid);
        // A cached name or a member's name answers at once on this thread. Otherwise the request
        // below answers later through UserInfoCallback, which passes an empty string on failure.
        if (!TextUtils.isEmpty(userName)) {
            callback.call(userName);
        } else {
            // 缓存没有则调接口
            UserManager.getUserByIdWithScene(vid, 11, 0L, new UserInfoCallback(callback));
        }
    }

    /**
     * Returns the cached name, falls back to the meeting member's username, and returns empty when
     * neither exists. Names over 10 characters go through StringUtils.ellipsize with a limit of
     * 20; for example, a 12-character name is passed with 20.
     */
    private static String getDisplayName(long vid) {
        String displayName = UserNameCache.getName(vid);

        if (displayName == null) {
            WwPvmerge.PVMergeMember member = MeetingManager.getMeeting().getMember(vid);

            if (member != null && member.username != null) {
                displayName = member.username;
            } else {
                return "";
            }
        }

        final int maxLength = 10;
        if (displayName.length() > maxLength) {
            return StringUtils.ellipsize(displayName, maxLength * 2);
        }

        return displayName;
    }

    //</editor-fold>

    //<editor-fold desc="延迟初始化摄像头关闭提示">

    /**
     * 安排初始化视频关闭提示
     */
    public void scheduleInitVideoCloseTip() {
        // 只有类型为 5 的会议才弹出提示
        if (getMeetingController().getType() != 5) {
            return;
        }

        // 延迟 500ms 在主线程弹出
        long delayMillis = 500L;
        // The task checks the controller again when it runs, so this type check only avoids
        // scheduling it.
        UiThreadUtils.runOnMainThread(new InitVideoCloseTipTask(this), delayMillis);
    }

    //</editor-fold>

    //<editor-fold desc="队列相关">

    private final ToastMessage.ToastQueue toastQueue;

    /**
     * Each new manager rewrites the same four entries of the shared static map and gets its own
     * new queue.
     */
    public MeetingToastManager() {
        tipTextMap.put(1, AppUtils.getString(R.string.voip_meeting_pvct_open_audio));
        tipTextMap.put(2, AppUtils.getString(R.string.voip_meeting_pvct_close_audio));
        tipTextMap.put(3, AppUtils.getString(R.string.voip_meeting_pvct_open_video));
        tipTextMap.put(4, AppUtils.getString(R.string.voip_meeting_pvct_close_video));
        toastQueue = new ToastMessage.ToastQueue();
    }

    public ToastMessage.ToastQueue getToastQueue() {
        return toastQueue;
    }

    /**
     * Messages with null or empty text are dropped, such as a control type missing from
     * tipTextMap. Any Throwable raised while adding is caught and ignored, so callers never see a
     * failure.
     */
    public void enqueueToast(ToastMessage toastMessage) {
        try {
            // msg 为空的时候不 add 到队列
            if (TextUtils.isEmpty(toastMessage.text)) {
                return;
            }

            toastQueue.add(toastMessage);
        } catch (Throwable t) {
        }
    }

    //</editor-fold>

    final MeetingController getMeetingController() {
        // Looked up on every call, so each use sees whichever meeting MeetingManager holds at that
        // moment.
        return MeetingManager.getMeeting();
    }
}
