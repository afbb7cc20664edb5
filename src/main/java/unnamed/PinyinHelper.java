/*
 * A static-only helper with a private constructor.
 */
package unnamed;

/** Index letters of pinyin text. */
public final class PinyinHelper {

    private PinyinHelper() {
    }

    /** The upper-case first letter, or "#" when the text does not start with a latin letter. */
    public static String toIndexLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        // Only the first character is checked, after upper-casing. "zhang" gives "Z", while "1abc"
        // or text starting with an accented letter gives "#".
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
