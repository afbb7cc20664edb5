/*
 * Serves two roles. Instances are the favorite entries FavoriteManager stores, with their message
 * coordinates and display name. The static part maps a file name's extension to an icon drawable.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.common.utils.FileUtil;

/** A favorited file (its entity), and the file-type icons by extension. */
public class FileTypeUtil {
    public long localId, conversationId, messageId;
    public int subId;
    public String name;

    /**
     * The single-type import of com.tencent.wework.common.utils.FileUtil takes precedence over
     * this package's own FileUtil, so getExtension comes from the common class.
     */
    static String extension(String name) { return FileUtil.getExtension(name); }

    /** The small icon for a file name's type. */
    public static int getPopFileTypeImageResource(String name) {
        // Cases match exactly, so "report.docx" gets the word icon only if getExtension returns
        // "docx" in lower case. Any extension not listed, including an empty one, falls to the
        // generic icon.
        switch (extension(name)) {
            case "zip": case "rar": case "7z": return R.drawable.message_file_type_compress;
            case "htm": case "html": return R.drawable.message_file_type_html;
            case "pdf": return R.drawable.message_file_type_pdf;
            case "doc": case "docx": return R.drawable.message_file_type_word;
            case "xls": case "xlsx": return R.drawable.message_file_type_excel;
            case "key": return R.drawable.message_file_type_keynote;
            case "numbers": return R.drawable.message_file_type_numbers;
            case "pages": return R.drawable.message_file_type_pages;
            case "ppt": case "pptx": return R.drawable.message_file_type_ppt;
            case "txt": return R.drawable.message_file_type_txt;
            case "eml": return R.drawable.message_file_type_email;
            case "mp3": case "amr": case "wav": case "m4a": return R.drawable.message_file_type_audio;
            case "mp4": case "mov": case "3gp": return R.drawable.message_file_type_video;
            case "jpg": case "jpeg": case "png": case "gif": return R.drawable.message_file_type_image;
            case "psd": return R.drawable.message_file_type_psd;
            case "swf": case "fla": return R.drawable.message_file_type_flash;
            default: return R.drawable.message_file_type_others;
        }
    }
}
