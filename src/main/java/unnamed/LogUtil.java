package unnamed;

/** Another name for Logger. */
public class LogUtil extends Logger {
}
