/*
 * Exercises the new-post screen end to end against the in-memory CoreStore: typing title and
 * content, picking a photo through the image pager, choosing anonymity and a topic, posting, and
 * then reading the result back from a freshly opened created-post list. Each test starts from a
 * reset store, and one mutates the store's seed JSON mid-test to simulate a changed server answer.
 * Looper idling after clicks is required because loading and saving complete on posted main-thread
 * tasks.
 */
package com.tencent.wework.colleague.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.view.TagCheckboxView;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ColleaguePostItem;

@RunWith(RobolectricTestRunner.class)
public class ColleagueNewPostActivityTest {
    private ColleagueNewPostActivity activity;

    /**
     * Resetting after each test keeps a seed changed here from leaking into other test classes.
     */
    @After
    public void resetStore() {
        CoreStore.reset(null);
    }

    @Before
    public void start() {
        // Reset before building the activity so it reads the default seed.
        CoreStore.reset(null);
        activity = Robolectric.buildActivity(ColleagueNewPostActivity.class, new Intent()).setup().get();
        // Flushes the posted loads started during setup before any assertion.
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void writesPostWithPhotoTopicAndAnonymityThenFindsItInCreatedList() throws Exception {
        // With empty fields posting is disabled.
        assertFalse(activity.findViewById(R.id.tools_bar_post_button).isEnabled());
        type(R.id.title_edit, "Lunch run\nat noon with everyone from the mobile team");
        // The title drops newlines and is cut to 29 characters: "Lunch run" (9) joined to "at noon
        // with everyon" (20).
        assertEquals("Lunch runat noon with everyon", ((TextView) activity.findViewById(R.id.title_edit)).getText().toString());
        type(R.id.content_edit, "Meet at the lobby.");
        // Posting becomes possible once both title and content are filled.
        assertTrue(activity.findViewById(R.id.tools_bar_post_button).isEnabled());

        activity.findViewById(R.id.tools_bar_photo_button).performClick();
        // The photo button starts the image pager for a result; the same request intent is reused
        // below to deliver that result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommonImagePagerActivity.class.getName(), pick.getComponent().getClassName());
        // An empty file in a fresh temp directory is enough for the picker to list it.
        File photo = new File(Files.createTempDirectory("pics").toFile(), "lobby.jpg");
        assertTrue(photo.createNewFile());
        CommonImagePagerActivity picker = Robolectric.buildActivity(CommonImagePagerActivity.class,
                new Intent(pick).putExtra(CommonImagePagerActivity.EXTRA_DIR, photo.getParent())).setup().get();
        // In the picker's root, child 1 is the file list and child 0 the confirm control: select
        // row 0, then confirm to set the result.
        LinearLayout pickerRoot = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);
        pickerRoot.getChildAt(0).performClick();
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed back by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.photo_grid)).getAdapter().getItemCount());

        // Turning anonymity on shows the anonymous name from the seed.
        activity.findViewById(R.id.tools_bar_anonymous_button).performClick();
        assertEquals("Anonymous colleague", ((TextView) activity.findViewById(R.id.anonymous_name)).getText().toString());

        activity.findViewById(R.id.tools_bar_topic_button).performClick();
        ShadowLooper.idleMainLooper();
        TagCheckboxView tags = ColleagueNewPostActivity.getTagCheckboxView(activity);
        // The tag view's child 1 is a ScrollView wrapping one checkbox per topic, and child 0
        // confirms the choice.
        LinearLayout boxes = (LinearLayout) ((ScrollView) tags.getChildAt(1)).getChildAt(0);
        assertEquals(3, boxes.getChildCount());
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        tags.getChildAt(0).performClick();
        // Confirming with a topic checked marks the topic button as selected.
        assertTrue(activity.findViewById(R.id.tools_bar_topic_button).isSelected());

        activity.findViewById(R.id.tools_bar_post_button).performClick();
        ShadowLooper.idleMainLooper();
        // A successful post finishes the screen.
        assertTrue(activity.isFinishing());

        ColleagueCreatedPostListActivity list = Robolectric.buildActivity(ColleagueCreatedPostListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ColleaguePostItem first = list.postAdapter.getPostAt(0);
        assertEquals("Lunch runat noon with everyon", first.postInfo.title);
        assertEquals("Anonymous colleague", first.postInfo.author.name);
        // Checking the second box yields tag id 2, and the photo is stored by its local path.
        assertArrayEquals(new long[]{2}, first.postInfo.tagIds);
        assertArrayEquals(new String[]{photo.getPath()}, first.postInfo.picUrls);
        // Two posts: the new one first plus the one already in the default seed.
        assertEquals(2, list.postAdapter.getCount());
    }

    @Test
    public void anonymityTurnedOffAndOnAgainFetchesTheIdentityAgain() throws Exception {
        type(R.id.title_edit, "Again");
        View anonymous = activity.findViewById(R.id.tools_bar_anonymous_button);
        // First click turns anonymity on, second turns it off.
        anonymous.performClick();
        anonymous.performClick();
        // meanwhile the server hands out another anonymous identity
        CoreStore.get().seed.getJSONObject("posts").getJSONObject("anonymous").put("name", "Anonymous owl");
        // Turning anonymity on again must request the identity anew rather than reuse the name
        // from the first fetch.
        anonymous.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Anonymous owl", ((TextView) activity.findViewById(R.id.anonymous_name)).getText().toString());
        activity.findViewById(R.id.tools_bar_post_button).performClick();
        ShadowLooper.idleMainLooper();
        ColleagueCreatedPostListActivity list = Robolectric.buildActivity(ColleagueCreatedPostListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Anonymous owl", list.postAdapter.getPostAt(0).postInfo.author.name);
    }

    @Test
    public void corpSwitchesHideAnonymityAndTopics() {
        // Seed with both corp switches off; the activity is rebuilt so it reads this seed.
        CoreStore.reset("{\"currentVid\":1,\"posts\":{\"anonymousEnabled\":false,\"topicEnabled\":false}}");
        activity = Robolectric.buildActivity(ColleagueNewPostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.tools_bar_anonymous_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tools_bar_topic_button).getVisibility());
        // performClick still runs listeners on GONE views, so the handler itself must respect the
        // switch and keep the container hidden.
        activity.findViewById(R.id.tools_bar_anonymous_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.anonymous_container).getVisibility());
    }

    @Test
    public void blankTitleCannotPost() {
        // A whitespace-only title counts as empty.
        type(R.id.title_edit, "   ");
        assertFalse(activity.findViewById(R.id.tools_bar_post_button).isEnabled());
        activity.findViewById(R.id.tools_bar_post_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        ColleagueCreatedPostListActivity list = Robolectric.buildActivity(ColleagueCreatedPostListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the default seeded post exists, so nothing was saved.
        assertEquals(1, list.postAdapter.getCount());
    }

    @Test
    public void backAsksBeforeDroppingUnsavedContentOnly() {
        // Unsaved content makes back show a confirmation dialog instead of finishing.
        type(R.id.content_edit, "draft");
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());
        // The negative button keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // A second back shows a new dialog; its positive button discards the draft and finishes.
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // With nothing typed, back finishes at once without asking.
        ColleagueNewPostActivity empty = Robolectric.buildActivity(ColleagueNewPostActivity.class).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
