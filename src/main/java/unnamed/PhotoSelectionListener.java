/*
 * Connects the photo adapter's count reports to the new-post screen. Each change enables the
 * toolbar photo button below PhotoAdapter.MAX_COUNT and disables it at the cap: 8 photos leave it
 * enabled, and 9 disable it.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** The photo button stays enabled while the post has room for more photos. */
public class PhotoSelectionListener implements PhotoAdapter.SelectionListener {
    private final ColleagueNewPostActivity activity;

    public PhotoSelectionListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int count) {
        activity.findViewById(R.id.tools_bar_photo_button).setEnabled(count < PhotoAdapter.MAX_COUNT);
    }
}
