/*
 * Holds a shared start time that is set at class load and overwritten by callers.
 */
package unnamed;

/**
 * Document page timing: when the current document started loading.
 */
public class DocPerfStats {
    public static long startTime = System.currentTimeMillis();
}
