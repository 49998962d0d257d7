package com.mivorio.dev660614.app711759;

/**
 * The points at which InterstitialHelperBase runs a pending action.
 */
final class AdState {
    static final int IMMEDIATE = 0;
    static final int AFTER_REQUEST = 1;
    static final int ON_CLOSE = 2;
    static final int ON_DISMISS = 3;
}
