package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service, which cannot be had under this short name: it keeps one
 * session and the events logged into it, in memory. Nothing is sent anywhere.
 */
public final class a {

    /**
     * Settings for a session, handed to {@link a#a(b, boolean, int, boolean, long, boolean, boolean, boolean, Context, String)}.
     */
    public static final class a_2 {
        public static b a;
        public boolean b;
        public int c;
        public boolean d;
        public long e;
        public boolean f;
        public boolean g;
        public boolean h;
    }

    /**
     * One logged event: its name and parameters.
     */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(new HashMap<String, String>(params));
        }
    }

    private static final List<Event> events = new ArrayList<Event>();
    private static boolean sessionActive;

    private a() {
    }

    /**
     * Names the version of the calling code; the stand-in has no use for it.
     */
    public static void a(String versionName) {
    }

    /**
     * Starts a new session for the key, with no events yet, and tells the listener.
     */
    public static void a(b listener, boolean logEnabled, int logLevel, boolean d, long e, boolean f, boolean g,
                         boolean h, Context context, String key) {
        synchronized (a.class) {
            events.clear();
            sessionActive = true;
        }
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * Whether a session is on.
     */
    public static synchronized boolean a() {
        return sessionActive;
    }

    /**
     * Ends the session.
     */
    public static synchronized void b() {
        sessionActive = false;
    }

    public static synchronized void a(String eventName, Map<String, String> params) {
        if (sessionActive) {
            events.add(new Event(eventName, params));
        }
    }

    /**
     * Records an event with one parameter named as the event.
     */
    public static synchronized void a(String eventName, String value) {
        a(eventName, Collections.singletonMap(eventName, value));
    }

    /**
     * The events of the current or last session, oldest first.
     */
    public static synchronized List<Event> events() {
        return new ArrayList<Event>(events);
    }
}
