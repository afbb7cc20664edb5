/*
 * Keeps a process-wide store from key to object in one instance; its methods lock on that instance
 * so screens on different threads can pass values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Values passed between screens by key (results too large or too rich for an Intent). */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();
    private final Map<String, Object> values = new HashMap<>();

    public static DataCache getInstance() { return INSTANCE; }
    public synchronized void put(String key, Object value) { values.put(key, value); }
    /**
     * Reading does not remove an entry, and a missing key and a stored null both give null.
     */
    public synchronized Object get(String key) { return values.get(key); }
}
