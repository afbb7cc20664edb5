// Stand-in for the native client core's push service (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

public final class PushService {
    private volatile boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
