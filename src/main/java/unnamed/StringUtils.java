package unnamed;

/** Another name for StringUtil. */
public class StringUtils extends StringUtil {
}
