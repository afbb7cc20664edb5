/*
 * The constructor registers a PhoneStateListener with the TelephonyManager and passes on only
 * changes between idle and not idle to the given Listener. uninit unregisters it; until uninit is
 * called, callbacks keep coming.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Watches the phone's call state and tells its listener when a call starts or ends. */
public class PhoneStatusMonitor {
    /** Told true when a call rings or is taken, false when the phone is idle again. */
    public interface Listener {
        void onCallStateChanged(boolean phoneWorking);
    }

    private final TelephonyManager telephonyManager;
    private final PhoneStateListener stateListener;
    /**
     * The last state reported. It starts false, so a first callback that reports idle is swallowed
     * and a first non-idle one is passed on.
     */
    private boolean phoneWorking;

    @SuppressWarnings("deprecation")
    public PhoneStatusMonitor(Context context, Listener listener) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        stateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Ringing and off-hook both count as working; only CALL_STATE_IDLE counts as not
                // working.
                boolean working = state != TelephonyManager.CALL_STATE_IDLE;
                // Moving from ringing to off-hook keeps working true, so the listener is not
                // called again.
                if (working != phoneWorking) {
                    phoneWorking = working;
                    listener.onCallStateChanged(working);
                }
            }
        };
        telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @SuppressWarnings("deprecation")
    public void uninit() {
        // LISTEN_NONE removes the registration; phoneWorking keeps its last value.
        telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
    }
}
