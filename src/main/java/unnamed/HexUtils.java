package unnamed;

/** Another name for StringUtil. */
public class HexUtils extends StringUtil {
}
