package unnamed;

/** Another name for Logger. */
public class DetailLogger extends Logger {
}
