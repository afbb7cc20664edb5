package unnamed;

/** Another name for StringUtil. */
public class TextFormatUtil extends StringUtil {
}
