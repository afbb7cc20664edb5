/*
 * When the keyboard's action key is pressed in the title field, focus moves to the post's content
 * field, which is fetched from the activity through its static accessor.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** The keyboard's action key on the title moves on to the body. */
public class TitleEditorActionListener implements TextView.OnEditorActionListener {
    private final ColleagueNewPostActivity activity;

    public TitleEditorActionListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returns whether focus actually moved; a true result tells the platform the action was
        // handled, so its own default for that action does not also run.
        return ColleagueNewPostActivity.getContentEdit(activity).requestFocus();
    }
}
