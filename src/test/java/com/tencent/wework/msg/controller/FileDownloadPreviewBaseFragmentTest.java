/*
 * Tests the file download and preview page, hosted in BaseContentActivity through the
 * "fragment_class" extra with the same extras a chat sends. Each test opens a seeded message of
 * conversation 7001 or a mail attachment. It then drives the page through its download button,
 * progress bar, top-bar menu and event-bus messages, and checks files on disk, button text, toasts
 * and started intents. The plain looper idle runs only work already due. The idle helper also
 * moves the clock forward, which the longer downloads need. Static policy flags changed for one
 * test are put back in finally blocks.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.common.controller.FileDownloadEngine;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwMail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DataCache;
import unnamed.DropdownMenu;
import unnamed.FavoriteManager;
import unnamed.MenuItemFactory;
import unnamed.MessageManager;
import unnamed.PolicyConfig;
import unnamed.QyDiskManager;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadPreviewBaseFragmentTest {
    /**
     * Replaced on every open; view() and the shadow checks always refer to the most recent page.
     */
    private FragmentActivity activity;

    @After
    public void reset() {
        CoreStore.reset(null);
    }

    /** Opens the seeded message's file page as the chat does; size 0 keeps the seeded size. */
    private FileDownloadPreviewBaseFragment open(long msgId, String fileId, String name, long size, int fromType) {
        // Passing a null mail makes the page read its file from the message extras.
        return open(msgId, fileId, name, size, fromType, null);
    }

    private FileDownloadPreviewBaseFragment open(long msgId, String fileId, String name, long size, int fromType, Mail mail) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseContentActivity.class)
                .putExtra("fragment_class", FileDownloadPreviewBaseFragment.class.getName())
                .putExtra("extra_key_conversation_id", 7001L).putExtra("extra_key_message_id", msgId)
                .putExtra("extra_key_file_id", fileId).putExtra("extra_key_file_name", name)
                .putExtra("extra_key_file_size", size).putExtra("image_message_from_type", fromType)
                .putExtra("extra_key_file_type_resource", R.drawable.preview_file_txt).putExtra("extra_key_mail", mail);
        // setup() runs the activity through resume, so the fragment is already attached to the
        // container when it is looked up.
        activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        return (FileDownloadPreviewBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core_fragment_container);
    }

    /**
     * Moves main-looper time forward by 1 s so that delayed download steps run, unlike
     * idleMainLooper, which runs only work that is due now.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    private TextView view(int id) { return activity.findViewById(id); }

    @Test
    public void smallFileDownloadsByItselfAndOpensThePreview() {
        // At 1137 bytes the download starts by itself when the page opens, with no tap.
        open(1, "f-report", "report.txt", 1137, 1);
        assertEquals("report.txt", view(R.id.file_preview_name_tv).getText().toString());
        ShadowLooper.idleMainLooper();
        // The download path is derived from file id, name and size. The file must keep the base
        // name and exactly the expected length.
        File file = new File(FileDownloadEngine.getDownloadPath("f-report", "report.txt", 1137));
        assertTrue(file.getName().startsWith("report") && file.length() == 1137);
        // The preview is started for a result; a cancelled preview closes the page as well.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals(file.getPath(), preview.getData().getPath());
        shadowOf(activity).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void largeFileWaitsForDownloadWhichCanBeStoppedAndContinued() {
        // 20L << 20 is 20971520 bytes, a size for which the page waits for the user to tap
        // Download.
        open(1, "f-report", "report.txt", 20L << 20, 1);
        ShadowLooper.idleMainLooper();
        TextView button = view(R.id.file_preview_download_btn);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        View bar = activity.findViewById(R.id.file_preview_download_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // Tapping the progress bar stops the download. The button then offers to continue, and no
        // finished path exists yet.
        bar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Continue download", button.getText().toString());
        assertNull(FileDownloadEngine.getDownloadPath("f-report", "report.txt", 20L << 20));

        button.performClick();
        // Finishing the download needs the clock advanced, not just pending work run. The page
        // then opens the file on its own.
        idle();
        assertTrue(new File(FileDownloadEngine.getDownloadPath("f-report", "report.txt", 20L << 20)).exists());
        assertEquals("Open file", button.getText().toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void missingFileFailsWithTipAndRetryFetchesIt() {
        // Size 0 keeps the seeded size. Message 2's file is not in the file service, so the fetch
        // fails with the expiry toast.
        open(2, "f-missing", "old.txt", 0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("The file has expired", ShadowToast.getTextOfLatestToast());
        TextView button = view(R.id.file_preview_download_btn);
        assertEquals("Continue download", button.getText().toString());

        // Puts the bytes into the file service so that the retry finds them.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService().PutFile("f-missing", "back again".getBytes());
        button.performClick();
        idle();
        assertEquals("Open file", button.getText().toString());
    }

    @Test
    public void mailAttachmentDownloadsThroughTheMailService() {
        // One attachment. The page takes its name and size from the Mail, since the message id,
        // file id and name passed in are empty.
        WwMail.MailInfo info = new WwMail.MailInfo();
        info.attachList = new WwMail.MailAttachment[]{new WwMail.MailAttachment()};
        info.attachList[0].fileId = "f-notes";
        info.attachList[0].name = "notes.txt".getBytes();
        info.attachList[0].attachSize = 31;
        open(0, null, null, 0, 4, new Mail(info));
        ShadowLooper.idleMainLooper();
        assertEquals("notes.txt", view(R.id.file_preview_name_tv).getText().toString());
        assertEquals("31B", view(R.id.file_preview_size_tv).getText().toString());
        TextView button = view(R.id.file_preview_download_btn);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // After the download the attachment's downloadState must read 4 and the button must offer
        // to open the file.
        assertEquals(4, info.attachList[0].downloadState);
        assertEquals("Open file", button.getText().toString());
        button.performClick();
        // A second tap opens the file at the attachment's own path for index 0.
        assertEquals(FileDownloadEngine.getMailAttachmentPath(new Mail(info), 0), shadowOf(activity).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void senderDeviceLimitShowsTipAndRevokeClosesPage() {
        // Marks message 1 as sent from device type 1. The static policy flag only has to be on
        // while the page opens and settles, and finally turns it off so that other tests are not
        // affected.
        MessageManager.getInstance().getMessage(7001, 1, 0).getFileContent().senderDevType = 1;
        PolicyConfig.senderDevLimitEnabled = true;
        try {
            open(1, "f-report", "report.txt", 1137, 1);
            ShadowLooper.idleMainLooper();
        } finally {
            PolicyConfig.senderDevLimitEnabled = false;
        }
        assertEquals("Files sent from a phone cannot be downloaded here", view(R.id.file_preview_tip_tv).getText().toString());
        assertEquals(View.GONE, view(R.id.file_preview_download_btn).getVisibility());
        // The limit also stops the automatic download, so no file path exists.
        assertNull(FileDownloadEngine.getDownloadPath("f-report", "report.txt", 1137));

        // A revoke event for message id 1 on the message-list topic closes the page.
        AppUtils.getEventBus().publish(SuperFragment.TOPIC_MESSAGE_LIST_UPDATE, SuperFragment.TYPE_MESSAGE_REVOKED, 0, 0, 1L);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private DropdownMenu menu(FileDownloadPreviewBaseFragment f) throws Exception {
        // Reads the page's private dropdownMenu field by reflection to inspect and click its
        // items.
        Field field = FileDownloadPreviewBaseFragment.class.getDeclaredField("dropdownMenu");
        field.setAccessible(true);
        return (DropdownMenu) field.get(f);
    }

    private List<Integer> menuIds(FileDownloadPreviewBaseFragment f) throws Exception {
        ((TopBarView) activity.findViewById(com.tencent.qmui.R.id.top_bar_view)).getButtonView(8).performClick();
        List<Integer> ids = new ArrayList<>();
        // Collects the ids in display order, so indexOf gives the position to click.
        for (DropdownMenu.Item item : menu(f).getData()) ids.add(item.id);
        return ids;
    }

    @Test
    public void moreMenuDependsOnFromTypeAndFavoriteWorks() throws Exception {
        AppConfig.IS_OPEN_THIRD_ENCRYPT = false;
        FileDownloadPreviewBaseFragment f = open(1, "f-report", "report.txt", 20L << 20, 2);
        List<Integer> ids = menuIds(f);
        // With fromType 2 this is the full menu; the third entry has the cloud-disk title.
        assertEquals(List.of(256, 258, 266, 257, 270, 267), ids);
        assertEquals("Save to cloud disk", menu(f).getData().get(2).title);
        // Clicking favorite marks message 1 as a favorite.
        menu(f).performItemClick(ids.indexOf(MenuItemFactory.FAVORITE));
        assertTrue(FavoriteManager.getInstance().checkSelectMessageFavoriteState(1));
        // Turning off the cloud disk app removes only the last id (267). finally restores it for
        // later tests.
        QyDiskManager.cloudDiskAppEnabled = false;
        try {
            assertEquals(List.of(256, 258, 266, 257, 270), menuIds(f));
        } finally {
            QyDiskManager.cloudDiskAppEnabled = true;
        }

        // fromType 6 offers only 270.
        assertEquals(List.of(270), menuIds(open(1, "f-report", "report.txt", 20L << 20, 6)));
    }

    @Test
    public void forwardSendsTheFileToThePickedChat() throws Exception {
        FileDownloadPreviewBaseFragment f = open(1, "f-report", "report.txt", 20L << 20, 1);
        // Forwarding opens a picker for a result. The picked contact is handed over through
        // DataCache under the key the page reads, and the returned intent carries back the saved
        // bundle the page put into the picker intent.
        menu(f).performItemClick(menuIds(f).indexOf(256));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        DataCache.getInstance().put("extra_key_select_result", new ContactItem[]{new ContactItem(new User(7002, "Han", null, null, 0, false))});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_key_saved_data", pick.getBundleExtra("extra_key_saved_data")));
        // The forwarded message must land in conversation 7002 with the same file id.
        List<MessageItem> sent = MessageManager.getInstance().getMessageList(7002);
        assertEquals(1, sent.size());
        assertEquals("f-report", sent.get(0).getFileId());
    }

    @Test
    public void saveToEnterpriseDiskWaitsForTheDownload() throws Exception {
        FileDownloadPreviewBaseFragment f = open(1, "f-report", "report.txt", 20L << 20, 1);
        // The count before saving, so the test checks exactly one new entry.
        int saved = QyDiskManager.getInstance().getSavedFiles().size();
        // Saving before the download has finished adds nothing and shows no toast; after the
        // download, the same item saves the file.
        menu(f).performItemClick(menuIds(f).indexOf(267));
        assertNull(ShadowToast.getLatestToast());
        view(R.id.file_preview_download_btn).performClick();
        idle();
        menu(f).performItemClick(menuIds(f).indexOf(267));
        assertEquals(saved + 1, QyDiskManager.getInstance().getSavedFiles().size());
    }
}
