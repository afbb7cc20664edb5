/*
 * Completes an apply-control toast once a member's name is known. The name fills the format
 * string, the message gets its display settings, and it is queued on the manager given at
 * construction. The ToastMessage passed in is changed in place.
 */
package unnamed;

import com.behc.diankongtong.R;

/**
 * 在异步方法中会使用
 */
class C2cApplyToastCallback implements Callback<String> {
    @Override
    public boolean call(String o) {
        return onNameResolved(o);
    }

    public boolean onNameResolved(String name) {
        toast.text = AppUtils.getString(R.string.meeting_desktop_c2c_apply_ctrl, name);
        toast.priority = 600;
        toast.duration = 3000;
        toast.group = R.string.meeting_desktop_c2c_apply_ctrl;
        toast.userName = name;
        toast.autoDismiss = true;

        manager.enqueueToast(toast);
        return true;
    }

    C2cApplyToastCallback(MeetingToastManager manager, ToastMessage toast) {
        this.manager = manager;
        this.toast = toast;
    }

    final MeetingToastManager manager;
    final ToastMessage toast;
}
