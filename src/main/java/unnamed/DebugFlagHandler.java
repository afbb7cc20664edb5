/*
 * Dispatches the debug page's click items on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.wework.setting.model.ClickDebugItem;

import java.lang.ref.WeakReference;

/** Runs a tapped click item of a debug page on the main thread while the page is alive. */
public class DebugFlagHandler extends Handler {
    /**
     * Weak, so that queued messages do not keep a closed page alive.
     */
    private final WeakReference<DebugFlagActivity> activity;

    public DebugFlagHandler(DebugFlagActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        DebugFlagActivity page = activity.get();
        // Drops messages for a destroyed or finishing page, and messages that carry anything but a
        // ClickDebugItem.
        if (page != null && !page.isFinishing() && msg.obj instanceof ClickDebugItem) {
            ((ClickDebugItem) msg.obj).onClick(page);
        }
    }
}
