/*
 * Keeps a map from topic to listener set. register and unregister change it under the object's
 * lock. post takes a snapshot of one topic's set under that same lock and delivers it later on the
 * main thread; publish and sendEvent are plain aliases of post.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Publish/subscribe by topic: an event reaches the listeners registered for its topic, on the main thread.
 * Reached through AppUtils.getEventBus() and ResourceUtil.getEventCenter().
 */
public class EventBus {
    /** Receives the events of the topics it is registered for. */
    public interface Listener {
        void onTPFEvent(String topic, int type, int arg1, int arg2, Object data);
    }

    private final Map<String, Set<Listener>> listeners = new HashMap<>();

    public synchronized void register(Listener listener, String... topics) {
        for (String t : topics) {
            Set<Listener> set = listeners.get(t);
            // A LinkedHashSet keeps delivery in registration order and drops a listener registered
            // twice for the same topic.
            if (set == null) listeners.put(t, set = new LinkedHashSet<>());
            set.add(listener);
        }
    }

    public synchronized void unregister(String[] topics, Listener listener) {
        for (String t : topics) {
            Set<Listener> set = listeners.get(t);
            // Emptied sets stay in the map; post treats them like a missing topic.
            if (set != null) set.remove(listener);
        }
    }

    /** Posts the event to the main thread, for the listeners registered for topic now. */
    public void post(String topic, int type, int arg1, int arg2, Object data) {
        List<Listener> targets;
        synchronized (this) {
            Set<Listener> set = listeners.get(topic);
            if (set == null || set.isEmpty()) return;
            // Copying under the lock fixes the recipients at post time, so a listener unregistered
            // before the runnable runs still gets the event, and listeners may change
            // registrations during delivery without disturbing the loop.
            targets = new ArrayList<>(set);
        }
        ThreadUtil.runOnMainThread(() -> {
            for (Listener l : targets) l.onTPFEvent(topic, type, arg1, arg2, data);
        }, 0);
    }

    public void publish(String topic, int type, int arg1, int arg2, Object data) { post(topic, type, arg1, arg2, data); }
    public void sendEvent(String topic, int type, int arg1, int arg2, Object data) { post(topic, type, arg1, arg2, data); }
}
