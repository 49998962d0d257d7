package com.squareup.a;

/**
 * Stand-in for the event bus library the app names by this short name, which cannot be had: the
 * app only takes its shared instance and posts nothing.
 */
public final class a {

    public static final a a = new a();

    private a() {
    }
}
