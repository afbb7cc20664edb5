package unnamed;

/** Another name for StringUtil. */
public class ByteUtil extends StringUtil {
}
