/*
 * Holds three visibility flags in memory, loaded from a SharedPreferences file when constructed.
 * The setters change only the in-memory copy; saveChanges writes all three and revertChanges
 * reloads them. Each key is the user's vid followed by the field name, so several users on one
 * device keep separate settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weworklocal.foundation.logic.Application;

/**
 * Which of the current user's mobile phone, duty and email the business card shows. Changes stay
 * pending until saveChanges (kept per user) or revertChanges.
 */
public class PrivateSettingHelper {
    /**
     * KEYS[i] belongs with values[i]: 0 is mobile, 1 is duty, 2 is email.
     */
    private static final String[] KEYS = {"mobile", "duty", "email"};
    private final SharedPreferences prefs;
    private final String user;
    private final boolean[] values = new boolean[3];

    public PrivateSettingHelper(Context context) {
        prefs = context.getSharedPreferences("business_card_privacy", Context.MODE_PRIVATE);
        // The user is read once here, so a helper created before a profile switch keeps using the
        // earlier user's keys.
        user = String.valueOf(Application.getInstance().GetProfileManager().GetCurrentProfile().getVid());
        revertChanges();
    }

    public boolean isMobilePhoneAvailable() {
        return values[0];
    }

    public boolean isDutyAvailable() {
        return values[1];
    }

    public boolean isEmailAvailable() {
        return values[2];
    }

    public void setMobilePhoneAvailable(boolean on) {
        values[0] = on;
    }

    public void setDutyAvailable(boolean on) {
        values[1] = on;
    }

    public void setEmailAvailable(boolean on) {
        values[2] = on;
    }

    /** Back to the saved values (all shown until first saved). */
    public void revertChanges() {
        // Missing keys default to true. For example, user 123's mobile flag is read from the key
        // "123mobile".
        for (int i = 0; i < 3; i++) values[i] = prefs.getBoolean(user + KEYS[i], true);
    }

    public void saveChanges() {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 3; i++) editor.putBoolean(user + KEYS[i], values[i]);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later revertChanges already sees the saved values.
        editor.apply();
    }
}
