/*
 * Keeps objects in a process-wide concurrent map under random UUID keys, so an Intent only has to
 * carry the key string. register stores an object and returns its key; readFromIntent takes the
 * key from a string extra and looks the object up.
 */
package com.tencent.wework.common.intent;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries in-process objects (callbacks) through Intents: the extra is a key into a table of
 * this process.
 */
public final class PendingMethod {

    private static final Map<String, Object> PENDING = new ConcurrentHashMap<>();

    private PendingMethod() {
    }

    /** Returns the key under which target can be read back. */
    public static String register(Object target) {
        String key = UUID.randomUUID().toString();
        // Nothing in this class removes an entry, so a key can be read back any number of times.
        PENDING.put(key, target);
        return key;
    }

    /** The object registered under the key held in the extra, or null. */
    public static Object readFromIntent(Intent intent, String extraKey) {
        String key = intent.getStringExtra(extraKey);
        // The table lives in this process only, so a missing extra or a key made elsewhere yields
        // null.
        return key == null ? null : PENDING.get(key);
    }
}
