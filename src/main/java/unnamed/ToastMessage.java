/*
 * Holds one toast's fields, plus a queue that orders pending toasts by priority and breaks ties
 * with an arrival counter. The queue tells an optional listener when it turns from empty to busy
 * and when poll drains it, so a display loop can start and stop around it.
 */
package unnamed;

import java.util.PriorityQueue;

/** A meeting toast: its text, how long it shows and where it ranks in the queue. */
public class ToastMessage {
    public String text;
    public String userName;
    public int priority, duration, group, scene;
    public boolean autoDismiss;
    /**
     * Arrival stamp written by ToastQueue.add and read only by the queue's comparator.
     */
    private long seq;

    /** Told when the queue gets its first toast (active) and when its last one is taken (inactive). */
    public interface ToastStateListener {
        void onActive();

        void onInactive();
    }

    /** Toasts waiting to show: highest priority first, equal priorities in arrival order. */
    public static class ToastQueue {
        /**
         * Higher priority comes first, then lower seq. Example: A(priority 1, seq 0), B(5, seq 1)
         * and C(5, seq 2) come out as B, C, A.
         */
        private final PriorityQueue<ToastMessage> queue = new PriorityQueue<>((a, b) ->
                a.priority != b.priority ? Integer.compare(b.priority, a.priority) : Long.compare(a.seq, b.seq));
        /**
         * Only ever grows, so a toast added again later ranks behind the equal-priority toasts
         * already waiting.
         */
        private long count;
        private ToastStateListener listener;

        public void setStateListener(ToastStateListener listener) {
            this.listener = listener;
        }

        public void add(ToastMessage toast) {
            toast.seq = count++;
            queue.add(toast);
            // A size of 1 right after adding means the queue was empty, so onActive fires once per
            // empty-to-busy change; a listener set later is not told of a change it missed.
            if (queue.size() == 1 && listener != null) {
                listener.onActive();
            }
        }

        /** Takes the next toast to show, or null. */
        public ToastMessage poll() {
            ToastMessage toast = queue.poll();
            // onInactive fires only when a toast was really taken and the queue is left empty;
            // polling an already empty queue just returns null.
            if (toast != null && queue.isEmpty() && listener != null) {
                listener.onInactive();
            }
            return toast;
        }

        public int size() {
            return queue.size();
        }
    }
}
