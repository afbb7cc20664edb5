/*
 * Exercises chat-list row views under Robolectric: the app-admin approval row, the free-gift card,
 * incoming and outgoing mini-program rows and the app card row. Rows are built directly on a plain
 * Activity. They are fed either MessageItems assembled by the helpers here or messages and
 * conversations from the seeded CoreStore. Clicks are observed in four ways: the recorder
 * listener, the started-activity queue of a shadow, the static IAppBrandLauncher.LAUNCHED list,
 * and a router lambda set on an ItemBinder.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity0;
import com.tencent.mm.api.IAppBrandLauncher;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.web.BbsWebActivity;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.TeamCommon;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationManager;
import unnamed.ItemBinder;
import unnamed.MessageManager;

@RunWith(RobolectricTestRunner.class)
public class MessageListRowsTest {
    private Activity act;
    /**
     * Filled by recorder in click order. The admin-row test compares it with the expected sequence
     * and later checks that it did not grow.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // LAUNCHED is static, so it is cleared here; otherwise launches from earlier tests would
        // shift the indexes the mini-program test reads.
        CoreStore.reset(null);
        IAppBrandLauncher.LAUNCHED.clear();
        // A bare Activity is enough as the context for building rows by hand.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static MessageItem item(Object content, boolean outgoing) {
        // sendTime is in seconds (milliseconds divided by 1000) and set to now. The long-press
        // test moves it an hour back from this value.
        Message m = new Message();
        m.sender = 1688850000000002L;
        m.outgoing = outgoing;
        m.content = content;
        m.sendTime = System.currentTimeMillis() / 1000;
        return new MessageItem(m);
    }

    static MessageItem weapp(JSONObject ext, boolean outgoing) {
        // The mini-program data travels as JSON text in the LinkMessage's extInfo. The rows read
        // appName, title, pagepath and the thumbnail keys from it.
        WwRichmessage.LinkMessage link = new WwRichmessage.LinkMessage();
        link.linkUrl = "https://weapp.invalid/page";
        link.extInfo = ext.toString();
        return item(link, outgoing);
    }

    static JSONObject ext() throws Exception {
        // Base ext JSON. Tests add thumbFileId, thumbMD5 or thumbUrl through put(), which returns
        // the same object, so calls can be chained.
        return new JSONObject().put("appid", "wx01").put("username", "gh_01").put("appName", "Canteen")
                .put("title", "Today's menu").put("pagepath", "pages/menu?day=1");
    }

    static ItemBinder conv(long id) {
        // Returns the conversation's item binder from the seeded ConversationManager; bindMessage
        // takes it together with a message.
        return ConversationManager.getInstance().getConversationItem(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private final MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener recorder =
            new MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener() {
                public void onAcceptClick(View v) { calls.add("accept"); }
                public void onRejectClick(View v) { calls.add("reject"); }
                public void onDetailClick(View v) { calls.add("detail"); }
            };

    @Test
    public void adminRowShowsEachStatusAndReportsClicks() {
        MessageListAppAdminItemView empty = new MessageListAppAdminItemView(act, null);
        // An empty subject hides the subject view entirely.
        empty.setSubject("");
        assertEquals(View.GONE, empty.findViewById(R.id.message_list_item_view_app_admin_subject_view).getVisibility());
        MessageListAppAdminItemView v = new MessageListAppAdminItemView(act, null);
        v.setJoinApplyBtnClickListener(recorder);
        v.setTitle("Join request");
        v.setSubject("Sales team");
        v.setDescription("Han Meimei asks to join");
        // Status 1 shows the accept and reject buttons and hides the result text.
        v.setStatus(1);
        assertEquals("Sales team", text(v.findViewById(R.id.message_list_item_view_app_admin_subject_view)));
        View accept = v.findViewById(R.id.operation_accept), reject = v.findViewById(R.id.operation_reject);
        TextView result = v.findViewById(R.id.operation_result);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertEquals(View.GONE, result.getVisibility());
        accept.performClick();
        reject.performClick();
        // Tapping the title layout reports a detail click, so the recorded order is accept,
        // reject, detail.
        v.findViewById(R.id.message_list_item_view_app_admin_title_layout).performClick();
        assertEquals(List.of("accept", "reject", "detail"), calls);

        // Each row holds a status, the expected result string, the expected text colour and the
        // expected visibility of the disable layout. For example, status 3 shows the reject string
        // in app_admin_apply_reject_red with the layout visible, while status 2 keeps it gone.
        int[][] cases = {{2, R.string.message_list_app_admin_approval_accept, R.color.app_admin_apply_passed_blue, View.GONE},
                {3, R.string.message_list_app_admin_approval_reject, R.color.app_admin_apply_reject_red, View.VISIBLE},
                {5, R.string.invalid_words, R.color.app_admin_apply_invalid_gray, View.VISIBLE}};
        for (int[] c : cases) {
            v.setStatus(c[0]);
            assertEquals(View.GONE, accept.getVisibility());
            assertEquals(act.getString(c[1]), text(result));
            assertEquals(act.getColor(c[2]), result.getCurrentTextColor());
            assertEquals(c[3], v.findViewById(R.id.message_list_item_disable_layout).getVisibility());
        }
        v.setStatus(1); // pending again after an invalid one
        assertEquals(View.GONE, v.findViewById(R.id.message_list_item_disable_layout).getVisibility());

        // Status -1 shows the bottom layout, hides the operation buttons and disables the title.
        // The click below therefore reaches no listener, and calls keeps its three entries.
        v.setStatus(-1);
        v.setSubject("");
        View title = v.findViewById(R.id.message_list_item_view_app_admin_title_layout);
        assertEquals(View.VISIBLE, v.findViewById(R.id.message_list_item_bottom_layout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.message_list_app_admin_item_operation_view).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.message_list_item_view_app_admin_subject_view).getVisibility());
        assertFalse(title.isEnabled());
        title.performClick();
        assertEquals(3, calls.size());
    }

    @Test
    public void freeGiftCardFallsBackToSubjectAndOpensItsLink() {
        MessageListAppAdminPSTNFreeGiftItemView v = new MessageListAppAdminPSTNFreeGiftItemView(act);
        TeamCommon.ApplicationRecord record = new TeamCommon.ApplicationRecord();
        record.status = 2;
        v.setAppAdminContent(record, "Free call minutes", "", true, "100 minutes for your team", "",
                "https://gift.invalid/detail", null, null);
        // The title view shows the first string argument even though the second string is empty,
        // and the image view falls back to the rtx_logo_gray drawable.
        assertEquals("Free call minutes", text(v.getTitleTextView()));
        assertEquals("100 minutes for your team", text(v.getDescriptionTextView()));
        assertEquals(R.drawable.rtx_logo_gray, shadowOf(v.getImageView().getDrawable()).getCreatedFromResId());
        // Tapping the title opens BbsWebActivity with the card's link in EXTRA_URL. The start is
        // recorded on the application's shadow, so it is read from there.
        v.findViewById(R.id.message_list_item_view_app_admin_title_layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BbsWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://gift.invalid/detail", started.getStringExtra(BbsWebActivity.EXTRA_URL));
    }

    @Test
    public void appBrandRowBindsAndOpensTheMiniProgramWithTheChatScene() throws Exception {
        MessageListAppBrandIncomingItemView in = new MessageListAppBrandIncomingItemView(act);
        // Message 11 of conversation 5004 comes from the seeded store, which is why the appid
        // checked below differs from the wx01 that ext() uses.
        in.bindMessage(conv(5004), MessageManager.getInstance().getMessage(5004, 11, 0));
        assertEquals("Canteen", text(in.findViewById(R.id.title)));
        assertEquals("Today's menu", text(in.findViewById(R.id.desc)));
        MessageListItemViewBottomBar bar = in.findViewById(R.id.bottom_bar);
        // The bottom bar's second child carries the entry label.
        assertEquals(act.getString(R.string.app_brand_entrance), text(bar.getChildAt(1)));
        in.getMessageContainerView().performClick();
        // Clicking the container both records a request in LAUNCHED and starts
        // WxaContainerActivity0 from the activity.
        IAppBrandLauncher.Request r = IAppBrandLauncher.LAUNCHED.get(0);
        assertEquals("wx5f1c0canteen", r.appid);
        assertEquals("pages/menu?day=1", r.enterPath);
        assertEquals(1007, r.visitScene.scene);
        assertEquals(WxaContainerActivity0.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        MessageListAppBrandOutgoingItemView out = new MessageListAppBrandOutgoingItemView(act);
        out.bindMessage(conv(5001), weapp(ext(), true));
        out.getMessageContainerView().performClick();
        // Index 1 is read because LAUNCHED still holds the incoming row's launch from earlier in
        // this test.
        assertEquals(1008, IAppBrandLauncher.LAUNCHED.get(1).visitScene.scene);
    }

    @Test
    public void thumbnailComesFromLocalFileThenUrlThenFileIdElseDefault() throws Exception {
        File png = new File(act.getCacheDir(), "thumb.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            // Writes a real 4x4 PNG, so a loaded thumbnail can be told apart from the default
            // picture by its width.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        MessageListAppBrandIncomingItemView v = new MessageListAppBrandIncomingItemView(act);
        ImageView shot = v.findViewById(R.id.screenshot);
        // With none of thumbUrl, thumbFileId or thumbMD5 in ext, the screenshot shows default_pic.
        v.bindMessage(conv(5004), weapp(ext(), false));
        assertEquals(R.drawable.default_pic, shadowOf(shot.getDrawable()).getCreatedFromResId());

        String saved = FileUtil.getStoragePath("imagecache/screenshots") + "md5a";
        // Puts the PNG bytes in the file service under the id t-thumb, so the row can fetch them
        // by file id.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService().PutFile("t-thumb", Files.readAllBytes(png.toPath()));
        // Clearing the drawable first means a stale image cannot satisfy the assertions.
        shot.setImageDrawable(null);
        v.bindMessage(conv(5004), weapp(ext().put("thumbFileId", "t-thumb").put("thumbMD5", "md5a"), false));
        // Until the looper runs, the default picture is shown. The fetched bitmap appears only
        // after idling, and it is also written under the screenshots cache path named by thumbMD5.
        assertEquals(R.drawable.default_pic, shadowOf(shot.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        assertEquals(4, shot.getDrawable().getIntrinsicWidth());
        assertTrue(new File(saved).exists());

        v.bindMessage(conv(5004), weapp(ext().put("thumbUrl", "https://thumb.invalid/a.png")
                .put("thumbFileId", "t-thumb").put("thumbMD5", "md5b"), false));
        // With thumbUrl also set, the file-id fetch is not used, so no file named md5b is written.
        assertFalse(new File(FileUtil.getStoragePath("imagecache/screenshots") + "md5b").exists());

        shot.setImageDrawable(null);
        // A thumbUrl that is a local path is decoded at once: the 4-pixel width is seen without
        // idling the looper.
        v.bindMessage(conv(5004), weapp(ext().put("thumbUrl", png.getPath()).put("thumbFileId", "x"), false));
        assertEquals(4, shot.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void longPressMenuListsAllowedItemsAndRoutesTheChoice() throws Exception {
        ItemBinder binder = conv(5004);
        List<Integer> actions = new ArrayList<>();
        // The router receives the chosen action id, and the lambda collects each one.
        binder.setMessageRouter((action, item) -> actions.add(action));
        MessageListAppBrandOutgoingItemView v = new MessageListAppBrandOutgoingItemView(act);
        v.bindMessage(binder, weapp(ext(), true));
        v.getMessageContainerView().performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // A just-sent outgoing message offers Revoke. Item 3 is Delete, which is routed as
        // ACTION_DELETE.
        assertArrayEquals(new CharSequence[]{"Forward", "Revoke", "More", "Delete"}, menu.getItems());
        menu.clickOnItem(3);
        assertEquals(List.of(ItemBinder.ACTION_DELETE), actions);

        MessageItem old = weapp(ext(), true);
        // Moving sendTime back 3600 seconds drops Revoke from the menu.
        old.getMessage().sendTime -= 3600;
        // Marking the app debuggable appends an appid item. Choosing it shows a toast whose text
        // contains the ext's appId as JSON.
        act.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        v.bindMessage(binder, old);
        v.getMessageContainerView().performLongClick();
        menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"Forward", "More", "Delete", "appid"}, menu.getItems());
        menu.clickOnItem(3);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"appId\": \"wx01\""));
    }

    @Test
    public void appCardRowFillsTheCardAndOpensItsLink() {
        WwRichmessage.LinkMessage link = new WwRichmessage.LinkMessage();
        link.title = "Expense report";
        link.subject = "March";
        link.description = "Approved by finance";
        link.linkUrl = "https://card.invalid/expense";
        MessageListAppCardIncomingItemView v = new MessageListAppCardIncomingItemView(act);
        // The LinkMessage's title, subject and description each go to their own card text view,
        // and a click on the card opens its linkUrl in BbsWebActivity.
        v.bindMessage(conv(5001), item(link, false));
        assertEquals("Expense report", text(v.findViewById(R.id.message_list_app_card_title_text_view)));
        assertEquals("March", text(v.findViewById(R.id.message_list_app_card_subject_text_view)));
        assertEquals("Approved by finance", text(v.findViewById(R.id.message_list_app_card_description_text_view)));
        v.findViewById(R.id.message_list_app_card_view).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://card.invalid/expense", started.getStringExtra(BbsWebActivity.EXTRA_URL));
    }
}
