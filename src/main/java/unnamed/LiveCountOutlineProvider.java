package unnamed;

/** The sale count badge's outline, the same as the course count badge's. */
public class LiveCountOutlineProvider extends CourseCountOutlineProvider {
}
