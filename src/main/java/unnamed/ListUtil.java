/*
 * Static helpers only, since the private constructor stops instances; newArrayList returns a new,
 * empty, mutable ArrayList.
 */
package unnamed;

import java.util.ArrayList;

/** List helpers. */
public final class ListUtil {

    private ListUtil() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
