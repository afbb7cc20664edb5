package unnamed;

/** Another name for ThreadUtil. */
public class UiThreadUtils extends ThreadUtil {
}
