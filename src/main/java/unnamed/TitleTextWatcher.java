/*
 * After every edit of the title, the activity's post button is enabled only when the title holds
 * at least one character that is not blank.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** Enables posting while the title has text other than spaces. */
public class TitleTextWatcher implements TextWatcher {
    private final ColleagueNewPostActivity activity;

    public TitleTextWatcher(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters here, so the before and during hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() strips leading and trailing characters up to the space character, so a title of
        // three spaces gives length 0 and disables the button, while " a " gives 1 and enables it.
        ColleagueNewPostActivity.getPostButton(activity).setEnabled(s.toString().trim().length() > 0);
    }
}
