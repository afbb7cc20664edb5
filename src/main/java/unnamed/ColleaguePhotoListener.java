/*
 * Starts the image picker from the new-post screen, capped at the number of photos the post can
 * still take.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;
import com.tencent.wework.common.controller.CommonImagePagerActivity;

/** Opens the image picker for the room left in the post (request 1000). */
public class ColleaguePhotoListener implements PhotoAdapter.PhotoListener {
    private final ColleagueNewPostActivity activity;

    public ColleaguePhotoListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickPhotoRequest() {
        // E.g. a MAX_COUNT of 9 with 4 photos already picked lets 5 more be chosen; when there is
        // no room, no picker opens.
        int room = PhotoAdapter.MAX_COUNT - ColleagueNewPostActivity.getPhotoAdapter(activity).getPhotoCount();
        if (room <= 0) return;
        // The picked images come back to the activity's onActivityResult under request code 1000.
        activity.startActivityForResult(new Intent(activity, CommonImagePagerActivity.class)
                .putExtra(CommonImagePagerActivity.EXTRA_MAX_COUNT, room), 1000);
    }
}
