// Stand-in for the enterprise server behind the native client core: one in-process store.
package com.tencent.weworklocal.foundation.logic;

import android.os.Handler;
import android.os.Looper;

import com.tencent.weworklocal.foundation.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the server: starts from the seed file seed.json (stubs/, on the class path; one JSON object,
 * one top-level key per area) and keeps what the app writes, in the users directory and in named
 * tables that services keep their rows in. Tests may start it over with {@link #reset(String)}.
 */
public final class CoreStore {
    private static CoreStore instance;

    /** The seed as loaded; services read their own top-level key. */
    public final JSONObject seed;
    /** The directory's users by vid, in seed order. */
    public final Map<Long, User> users = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Map<Object, Object>> tables = new HashMap<>();

    private CoreStore(JSONObject seed) {
        this.seed = seed;
        JSONArray list = seed.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            User user = User.fromJson(list.optJSONObject(i));
            users.put(user.getRemoteId(), user);
        }
    }

    public static synchronized CoreStore get() {
        if (instance == null) {
            try (InputStream in = CoreStore.class.getResourceAsStream("/seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json is not on the class path");
                }
                instance = new CoreStore(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read seed.json", e);
            }
        }
        return instance;
    }

    /** Starts the store over from the given seed text (null: from seed.json again). */
    public static synchronized void reset(String seedJson) {
        try {
            instance = seedJson == null ? null : new CoreStore(new JSONObject(seedJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The named table, created empty on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <K, V> Map<K, V> table(String name) {
        Map<Object, Object> table = tables.get(name);
        if (table == null) {
            table = Collections.synchronizedMap(new LinkedHashMap<>());
            tables.put(name, table);
        }
        return (Map<K, V>) table;
    }

    /** Delivers an answer on the main looper, as the core does. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
