/*
 * Names four playback states, nested as PlaybackState.State.
 */
package com.mivorio.dev660614.app711759;

public final class PlaybackState {

    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused,
    }
}
