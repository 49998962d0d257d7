package com.flurry.android;

/**
 * Stand-in for the analytics service's session listener (see {@link a}).
 */
public interface b {

    /**
     * Called when a session starts.
     */
    void a();
}
