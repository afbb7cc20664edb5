/*
 * Names the state codes of a live room and tests a state against them. Any code other than 1 and 2
 * counts as neither course nor training, so 0 and unknown codes are treated alike.
 */
package unnamed;

/** The kind of live a room's state tells: an ordinary live, a course or a training. */
public class LiveStateUtil {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_COURSE = 1;
    public static final int STATE_TRAINING = 2;

    public static boolean isCourseState(int state) {
        return state == STATE_COURSE;
    }

    public static boolean isTrainingState(int state) {
        return state == STATE_TRAINING;
    }
}
