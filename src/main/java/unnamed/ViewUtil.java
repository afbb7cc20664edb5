package unnamed;

/** Another name for ImageViewUtil. */
public class ViewUtil extends ImageViewUtil {
}
