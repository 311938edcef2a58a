/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the channel's extras config. None is set on this machine; only a
 * test's own call to setExtrasConfig sets one.
 */
package com.nebulacatxiaomi;

import java.util.HashMap;
import java.util.Map;

public class Extend {

    private static final Extend INSTANCE = new Extend();
    /** Type number of the local channel: no store channel on this machine. */
    private static final int LOCAL_CHANNEL_TYPE = 0;

    private final Map<String, String> extras = new HashMap<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String getExtrasConfig(String key) {
        return extras.get(key);
    }

    /** For tests only. */
    public void setExtrasConfig(String key, String value) {
        extras.put(key, value);
    }

    public int getChannelType() {
        return LOCAL_CHANNEL_TYPE;
    }
}
