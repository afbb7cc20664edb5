/*
 * Checks CustomInfoDialog under Robolectric. Each test builds a dialog on a real Activity and
 * gives it one kind of item: text, file, location, web page, chat lines, video, rich article or
 * image. It picks a layout, shows the dialog and reads the resulting views by id. Click tests idle
 * the main looper so that anything the click posts has run before the asserts. The thumbnail test
 * seeds the current profile's FileService with PNG bytes so the dialog can fetch them by file id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomInfoDialogTest {
    /**
     * One Activity, taken through its full setup lifecycle, is the window context for every dialog
     * in a test. JUnit creates a fresh instance of this class, and so a fresh Activity, for each
     * test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The layout is set before show, the order every test relies on. Returns the same dialog so
     * calls can be chained.
     */
    private CustomInfoDialog show(CustomInfoDialog d, int layout) {
        d.setLayoutResource(layout);
        d.show();
        return d;
    }

    /**
     * Reads the text of the view with the given id; the cast throws if that id names a view that
     * is not a TextView.
     */
    private static String text(CustomInfoDialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    @Test
    public void buttonsRunTheirListenerThenCancel() {
        // Records the which argument of each listener call, so one list checks both the order of
        // the clicks and the button constant passed.
        List<Integer> clicks = new ArrayList<>();
        CustomInfoDialog d = new CustomInfoDialog(activity);
        CustomInfoDialog.TextItem item = new CustomInfoDialog.TextItem();
        item.textContent = "Send this note?";
        d.setTextItem(item);
        d.setPositiveButton("Send", (dialog, which) -> clicks.add(which));
        d.setNegativeButton("Cancel", (dialog, which) -> clicks.add(which));
        show(d, R.layout.custom_info_item_layout);
        // The positive button takes its label from setPositiveButton.
        assertEquals("Send", text(d, R.id.custom_dialog_postive_btn));
        d.findViewById(R.id.custom_dialog_postive_btn).performClick();
        ShadowLooper.idleMainLooper();
        // After the click and an idle looper, the positive listener must have run once with
        // BUTTON_POSITIVE, and the dialog must no longer be showing.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(d.isShowing());

        // The same dialog is shown again and its negative button clicked. A dismissed dialog must
        // therefore be reusable, and the new click is appended after the first.
        show(d, R.layout.custom_info_item_layout).findViewById(R.id.custom_dialog_negative_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
    }

    @Test
    public void textWithoutHeaderIsLargerThanWithHeader() {
        CustomInfoDialog.TextItem plain = new CustomInfoDialog.TextItem();
        plain.textContent = "Hello";
        CustomInfoDialog d = new CustomInfoDialog(activity);
        d.setTextItem(plain);
        show(d, R.layout.custom_info_item_layout);
        TextView message = d.findViewById(R.id.send_favorite_pop_text);
        assertEquals("Hello", message.getText().toString());
        // Without a header, the message uses the font_size_16 dimension. Sizes are float pixels,
        // so they are compared with a 0.01 tolerance.
        assertEquals(activity.getResources().getDimension(R.dimen.font_size_16), message.getTextSize(), 0.01);
        assertFalse(d.findViewById(R.id.head).isShown());
        // A text item must leave the image, video, file name, photo logo and location views
        // hidden.
        for (int other : new int[]{R.id.send_favorite_pop_image, R.id.pop_video, R.id.send_favorite_pop_file_name, R.id.photo_logo, R.id.send_favorite_pop_location_text}) {
            assertFalse(d.findViewById(other).isShown());
        }

        // A second dialog with the same text plus a header must shrink the text to font_size_14
        // and show the header title.
        CustomInfoDialog.TextItem headed = new CustomInfoDialog.TextItem();
        headed.textContent = "Hello";
        headed.headerText = "Li Lei";
        d = new CustomInfoDialog(activity);
        d.setTextItem(headed);
        show(d, R.layout.custom_info_item_layout);
        assertEquals(activity.getResources().getDimension(R.dimen.font_size_14), ((TextView) d.findViewById(R.id.send_favorite_pop_text)).getTextSize(), 0.01);
        assertEquals("Li Lei", text(d, R.id.head_title));
        assertTrue(d.findViewById(R.id.head).isShown());
    }

    @Test
    public void eachItemTypeShowsItsContent() {
        // Each block below uses a fresh dialog with a single item kind and checks the view that
        // item fills.
        CustomInfoDialog d = new CustomInfoDialog(activity);
        CustomInfoDialog.FileItem file = new CustomInfoDialog.FileItem();
        file.fileName = "plan.pdf";
        file.fileSizeText = "2.0M";
        d.setFileItem(file);
        show(d, R.layout.custom_info_item_layout);
        // The file name and size text appear as given, with no reformatting of the size.
        assertEquals("plan.pdf", text(d, R.id.send_favorite_pop_file_name));
        assertEquals("2.0M", text(d, R.id.send_favorite_pop_file_size));

        d = new CustomInfoDialog(activity);
        CustomInfoDialog.LocationItem location = new CustomInfoDialog.LocationItem();
        location.title = "Office";
        location.address = "1 Main St";
        d.setLocationItem(location);
        show(d, R.layout.custom_info_item_layout);
        // Only the address line is checked for a location item.
        assertEquals("1 Main St", text(d, R.id.send_favorite_pop_location_text2));

        d = new CustomInfoDialog(activity);
        CustomInfoDialog.WebItem web = new CustomInfoDialog.WebItem();
        web.title = "Notice";
        web.description = "Read it";
        d.setWebItem(web);
        show(d, R.layout.custom_info_item_layout);
        assertEquals("Read it", text(d, R.id.descraption));
        // With only a title and description set, the from view stays hidden.
        assertFalse(d.findViewById(R.id.from).isShown());

        d = new CustomInfoDialog(activity);
        CustomInfoDialog.ChatTextItem chat = new CustomInfoDialog.ChatTextItem();
        chat.textLines = new CharSequence[]{"Li Lei: hi", "Han Mei: hello"};
        d.setChatTextItem(chat);
        show(d, R.layout.custom_info_item_layout);
        // Chat lines are joined with newline characters and no trailing newline, so two lines give
        // one string with a single line break.
        assertEquals("Li Lei: hi\nHan Mei: hello", text(d, R.id.send_favorite_pop_chat_text));

        d = new CustomInfoDialog(activity);
        CustomInfoDialog.VideoItem video = new CustomInfoDialog.VideoItem();
        video.sizeText = "5.0M";
        video.networkLimited = true;
        d.setVideoItem(video);
        show(d, R.layout.custom_info_item_layout);
        assertEquals("5.0M", text(d, R.id.video_size));
        // A video item marked networkLimited still shows the duration view, and its size text
        // lands in video_size.
        assertTrue(d.findViewById(R.id.video_duration).isShown());

        d = new CustomInfoDialog(activity);
        CustomInfoDialog.RichItem rich = new CustomInfoDialog.RichItem();
        rich.titleText = "Weekly";
        rich.authorName = "Li Lei";
        d.setRichItem(rich);
        // A rich item is shown with the rich layout, and its text view must include the author
        // name.
        show(d, R.layout.custom_info_rich_item_layout);
        assertTrue(text(d, R.id.send_favorite_pop_text).contains("Li Lei"));
    }

    @Test
    public void imageAndVideoThumbnailByFileIdShowOnceFetched() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is 6 by 4 pixels, so a drawable width of 6 proves the fetched bitmap replaced
        // the placeholder.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Both thumbnails go into the file service of the current profile, under the ids the items
        // then name.
        FileService files = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService();
        files.PutFile("t-photo", png.toByteArray());
        files.PutFile("t-clip", png.toByteArray());
        CustomInfoDialog.ImageItem image = new CustomInfoDialog.ImageItem();
        image.type = MessageItem.TYPE_FTN_PIC;
        image.thumbnailFileId = "t-photo";
        CustomInfoDialog d = new CustomInfoDialog(activity);
        d.setImageItem(image);
        show(d, R.layout.custom_info_item_layout);
        ImageView photo = d.findViewById(R.id.send_favorite_pop_image);
        // Right after show, the image view holds the default_pic placeholder. The fetched bitmap
        // only appears once the main looper runs.
        assertEquals(R.drawable.default_pic, shadowOf(photo.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        assertEquals(6, photo.getDrawable().getIntrinsicWidth());

        CustomInfoDialog.VideoItem video = new CustomInfoDialog.VideoItem();
        // A video item of type TYPE_FTN_VIDEO is fetched the same way, into the pop_video view.
        video.type = MessageItem.TYPE_FTN_VIDEO;
        video.thumbnailFileId = "t-clip";
        d = new CustomInfoDialog(activity);
        d.setVideoItem(video);
        show(d, R.layout.custom_info_item_layout);
        ShadowLooper.idleMainLooper();
        assertEquals(6, ((ImageView) d.findViewById(R.id.pop_video)).getDrawable().getIntrinsicWidth());
    }
}
