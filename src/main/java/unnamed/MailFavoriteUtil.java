/*
 * Builds a FileTypeUtil for the attachment at index, holding the mail id, the index and the
 * attachment name as text, and hands it to FavoriteManager with type code 2.
 */
package unnamed;

import android.app.Activity;

import com.tencent.weworklocal.foundation.model.Mail;

/** Favorites a mail attachment. */
public class MailFavoriteUtil {
    public static void addFavorite(Activity activity, Mail mail, int index) {
        FileTypeUtil f = new FileTypeUtil();
        f.messageId = mail.getInfo().id;
        f.subId = index;
        // index must be within attachList.
        f.name = StringUtil.toText(mail.getInfo().attachList[index].name);
        FavoriteManager.getInstance().addFavorite(f, 2, activity);
    }
}
