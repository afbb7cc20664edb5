/*
 * Robolectric tests that drive NameCardEditActivity from start to finish against the shared
 * CoreStore. Each test opens the editor with the intent the activity builds for itself and lays it
 * out so the RecyclerView binds its rows. It then edits rows through their view holders and taps
 * the top bar's finish button. Results are read from two places: the intent started for the detail
 * screen and the card stored in BusinessCardService. The store is the only state shared between
 * helpers and tests, so freshStore resets it to the seeded cards before every test.
 */
package com.tencent.wework.namecard.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.BusinessCardService;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.NameCardValueAdapter;

@RunWith(RobolectricTestRunner.class)
public class NameCardEditActivityTest {
    @Before
    public void freshStore() {
        // Resetting with null brings back the seeded store, so card 1 is again the scanned card
        // that editsASeededScannedCard expects, whatever an earlier test saved.
        CoreStore.reset(null);
    }

    static BusinessCardService cards() {
        // Reaches the same service the activity saves through, so assertions see exactly what a
        // save wrote.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetBusinessCardService();
    }

    static BusinessCard card(String fields) {
        // Tests can write JSON with single quotes because every single quote becomes a double
        // quote, which also means a field value cannot hold an apostrophe; card("'isManual':true")
        // gives {"info":{"isManual":true}}.
        return BusinessCard.fromJson("{\"info\":{" + fields.replace('\'', '"') + "}}");
    }

    static NameCardEditActivity open(BusinessCard card, String url, int fromType) {
        // The plain host activity only supplies the Context that createIntent needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NameCardEditActivity a = Robolectric.buildActivity(NameCardEditActivity.class,
                NameCardEditActivity.createIntent(host, card, url, fromType)).setup().get();
        // Without a measured layout the RecyclerView binds no holders and row() returns null; 4000
        // px of height is enough for every field row to be bound, and idling runs work the
        // activity posted during setup.
        layout(a.getWindow().getDecorView(), 1080, 4000);
        ShadowLooper.idleMainLooper();
        return a;
    }

    public static void layout(View v, int w, int h) {
        // EXACTLY specs force this size whatever the views' own layout params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    static List<NameCardValueAdapter.ValueItem> rows(NameCardEditActivity a) {
        // Reads the adapter's model rather than the views, so it also covers rows that have no
        // bound holder.
        return NameCardEditActivity.getState(a).valueAdapter.getItems();
    }

    static String column(NameCardEditActivity a, boolean titles) {
        List<String> out = new ArrayList<>();
        // A null value becomes an empty slot so positions still line up; nine rows give eight
        // separators, as in the trailing "||||" of the seeded card.
        for (NameCardValueAdapter.ValueItem i : rows(a)) out.add(titles ? i.mTitle : i.mValue == null ? "" : i.mValue);
        return String.join("|", out);
    }

    static NameCardValueAdapter.ValueViewHolder row(NameCardEditActivity a, int i) {
        // Yields null for a position without a bound holder, which is why open lays out first.
        return (NameCardValueAdapter.ValueViewHolder) ((RecyclerView) a.findViewById(R.id.card_value_list)).findViewHolderForAdapterPosition(i);
    }

    static TextView finish(NameCardEditActivity a) {
        return ((TopBarView) a.findViewById(R.id.top_bar_view)).getButtonView(8);
    }

    static Intent save(NameCardEditActivity a) {
        // Clicking only queues part of the save; idling lets it finish before the next started
        // activity is read, and that read is null when the save showed a dialog instead.
        finish(a).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    static BusinessCard detail(Intent intent) {
        // Fails unless the save opened the detail screen, whose card comes back parcelled under
        // "name_card_data".
        assertEquals(NameCardDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("name_card_data");
    }

    @Test
    public void editsASeededScannedCard() {
        NameCardEditActivity a = open(cards().GetCard(1), null, 2);
        assertEquals("Name|Position|Company|Mobile|Landline|Email|Address|Website|Remark", column(a, true));
        // The five fields the seeded card lacks appear as empty trailing slots.
        assertEquals("Zhao Lei|Buyer|Blue Sky Trading|13800000001|||||", column(a, false));
        row(a, 1).editText.setText("Chief buyer");
        Intent intent = save(a);
        // Row 1 is the Position row, and the saved card exposes it under value type 3.
        assertEquals("Chief buyer", detail(intent).getValue(3));
        assertFalse(intent.getBooleanExtra("from_scan", true));
        // The count stays nine, so an edit updates the existing fields rather than appending new
        // ones.
        assertEquals(9, cards().GetCard(1).getAllFieldList().size());
        // Changing only the position leaves corpNameChanged false; the second round edits row 2,
        // the Company row, and expects it true.
        assertFalse(NameCardEditActivity.getState(a).corpNameChanged);

        a = open(cards().GetCard(1), null, 2);
        row(a, 2).editText.setText("Red Sky Trading");
        save(a);
        assertTrue(NameCardEditActivity.getState(a).corpNameChanged);
    }

    @Test
    public void updateKeepsExactlyTheEditedFields() {
        // the stored card also carries two fields of a kind the editor does not show
        BusinessCard stored = cards().GetCard(1);
        // copyOf pads the array to 11 with nulls, which the loop fills at indexes 9 and 10.
        WwBusinesscard.FieldInfo[] fields = Arrays.copyOf(stored.requestBusinessCardInfo().fieldList, 11);
        for (int i = 9; i < 11; i++) {
            fields[i] = new WwBusinesscard.FieldInfo();
            fields[i].type = 7;
            fields[i].fieldValue = "other " + i;
        }
        stored.requestBusinessCardInfo().fieldList = fields;
        NameCardEditActivity a = open(stored, null, 2);
        row(a, 0).editText.setText("Zhao Lei Jr");
        assertEquals("Zhao Lei Jr", detail(save(a)).getValue(1));
        // After the save the store holds nine fields again and type 7 reads empty, so fields the
        // editor does not show are not kept.
        assertEquals(9, cards().GetCard(1).getAllFieldList().size());
        assertEquals("", cards().GetCard(1).getValue(7));
    }

    @Test
    public void opensWithoutACard() {
        // With no card but a URL, the image view is shown and the list has no rows.
        NameCardEditActivity a = open(null, "https://cards.example/sun.jpg", 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_image).getVisibility());
        assertTrue(rows(a).isEmpty());
    }

    @Test
    public void createsFromUrlAndSavesScans() {
        String json = "'fieldList':[{'type':1,'fieldValue':'Sun Li'},{'type':4,'fieldValue':'139'}]";
        // For fromType 1 with a URL, the new card's stored image URL is that URL, found by the id
        // the detail intent carries.
        BusinessCard created = detail(save(open(card(json), "https://cards.example/sun.jpg", 1)));
        assertEquals("https://cards.example/sun.jpg", cards().GetCard(created.requestBusinessCardInfo().cardId).getImageInfo().imageUrl);

        json = json.replace("Sun Li", "Zhou Bo");
        // For fromType 3 without a URL, the card is stored as not manual and the detail intent
        // gets from_scan set to true.
        Intent intent = save(open(card(json), null, 3));
        BusinessCard scanned = cards().GetCard(detail(intent).requestBusinessCardInfo().cardId);
        assertFalse(scanned.requestBusinessCardInfo().isManual);
        assertTrue(intent.getBooleanExtra("from_scan", false));
    }

    @Test
    public void savesHandEnteredCardsWithTheirRenderedFace() {
        for (int fromType : new int[] {2, 3}) {
            // Covers both editing the seeded card 2 with fromType 2 and creating a manual card
            // with fromType 3.
            NameCardEditActivity a = open(fromType == 2 ? cards().GetCard(2) : card("'isManual':true"), null, fromType);
            ViewGroup face = a.findViewById(R.id.edit_view);
            assertEquals(View.VISIBLE, face.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.card_image).getVisibility());
            row(a, 0).editText.setText("Qian Yu " + fromType);
            // The rendered face follows the editor as you type: its first child shows row 0's text
            // at once.
            assertEquals("Qian Yu " + fromType, ((TextView) face.getChildAt(0)).getText().toString());
            BusinessCard saved = detail(save(a));
            assertTrue(saved.localImagePath.endsWith(".jpg") && new File(saved.localImagePath).length() > 0);
            BusinessCard stored = cards().GetCard(saved.requestBusinessCardInfo().cardId);
            assertTrue(stored.getImageInfo().imageUrl.startsWith("ftn://image/"));
            assertTrue(stored.requestBusinessCardInfo().isManual);
            assertEquals("Qian Yu " + fromType, stored.getValue(1));
        }
    }

    @Test
    public void aCardTheCorpHasOffersToAddTheRemark() {
        // The name and mobile match seeded card 1, so saving takes the duplicate path.
        NameCardEditActivity a = open(card("'fieldList':[{'type':1,'fieldValue':'Zhao Lei'},{'type':4,'fieldValue':'13800000001'}]"), null, 3);
        row(a, 8).editText.setText("Met at the fair");
        // Save starts no activity; a confirmation dialog appears instead.
        assertNull(save(a));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Han Meimei has already saved"));
        // Confirming merges into card 1 rather than creating a card, and stores the text typed in
        // row 8 under value type 102.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, detail(shadowOf(a).getNextStartedActivity()).requestBusinessCardInfo().cardId);
        assertEquals("Met at the fair", cards().GetCard(1).getValue(102));
    }

    @Test
    public void finishFollowsValuesAndRowsChangeKind() {
        // Finish is enabled only while some value is non-empty and goes back to disabled when the
        // only value is cleared.
        NameCardEditActivity a = open(card(""), null, 3);
        assertFalse(finish(a).isEnabled());
        row(a, 0).editText.setText("x");
        assertTrue(finish(a).isEnabled());
        row(a, 0).editText.setText("");
        assertFalse(finish(a).isEnabled());

        // Tapping a row's title opens a list of kinds; item 1 turns row 3 into type 5, titled
        // Landline.
        row(a, 3).title.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(5, rows(a).get(3).mType);
        assertEquals("Landline", rows(a).get(3).mTitle);

        RecyclerView list = a.findViewById(R.id.card_value_list);
        // Position 9 comes after the nine field rows; clicking it adds a row titled "add title",
        // after which the adapter reports 11 items.
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals("add title", rows(a).get(9).mTitle);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheTurnedScanAndMagnifiesAField() throws Exception {
        File png = File.createTempFile("card", ".png");
        // A 100 by 50 PNG; with imageAngle 90 the editor must show it as 50 by 100.
        Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
        NameCardEditActivity a = open(card("'image':{'imageUrl':'" + png + "','imageAngle':90},'fieldList':[{'type':1,'fieldValue':'Wu',"
                + "'location':{'xAxis':10,'yAxis':10,'width':20,'height':10}}]"), null, 2);
        ImageView image = a.findViewById(R.id.card_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(100, shown.getHeight());
        View container = a.findViewById(R.id.card_image_container);
        // The image width is half of the container height less both margins, so a 400 px container
        // with 20 px margins gives (400 - 40) / 2 = 180.
        assertEquals((container.getLayoutParams().height - 2 * ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).topMargin) / 2,
                image.getLayoutParams().width);
        // Clicking a field that has a location on the scan shows the bubble popup.
        row(a, 0).editText.performClick();
        assertTrue(NameCardEditActivity.getViews(a).bubblePopup.isShowing());

        image.performLongClick(); // picks another picture in the app's picker
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File picked = new File(Files.createTempDirectory("pics").toFile(), "new.png");
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picked));
        // The picker is started with the requested intent plus EXTRA_DIR pointing at a folder that
        // holds only the 30 by 20 picture.
        CommonImagePagerActivity picker = Robolectric.buildActivity(CommonImagePagerActivity.class,
                new Intent(pick).putExtra(CommonImagePagerActivity.EXTRA_DIR, picked.getParent())).setup().get();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);
        pickerRoot.getChildAt(0).performClick();
        // The picker's result is passed back by hand, because Robolectric does not deliver one
        // activity's result to another by itself.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A width of 30 proves the new picture replaced the rotated scan.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
