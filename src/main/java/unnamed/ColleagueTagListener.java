/*
 * Feeds the topics fetched by ColleagueBbsManager into the new-post screen's topic checkbox view.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.Tag;

/** Puts the topics into the screen's topic popup. */
public class ColleagueTagListener implements ColleagueBbsManager.TagListener {
    /**
     * The manager holds tag listeners weakly, so this object keeps receiving topics only while the
     * screen holds a strong reference to it.
     */
    private final ColleagueNewPostActivity activity;

    public ColleagueTagListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagsUpdated(Tag[] tags) {
        ColleagueNewPostActivity.getTagCheckboxView(activity).setTags(tags);
    }
}
