package com.mivorio.dev660614.app711759;

final class AdConfig {

    /**
     * Where on a screen an ad slot stands.
     */
    enum Placement {
        CONTENT
    }
}
