package com.mivorio.dev660614.app711759;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, FIRST the darkest. The weights
 * already sum to 1, so Palette's normalising leaves them, and SerializablePalette's keys, as they
 * are.
 */
final class PaletteTargets {

    static final Target FIRST = lightnessBand(0);
    static final Target SECOND = lightnessBand(1);
    static final Target THIRD = lightnessBand(2);
    static final Target FOURTH = lightnessBand(3);
    static final Target FIFTH = lightnessBand(4);
    static final Target SIXTH = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH = lightnessBand(7);

    private static Target lightnessBand(int eighth) {
        return new Target.Builder()
                .setMinimumLightness(eighth / 8f)
                .setTargetLightness((eighth + 0.5f) / 8f)
                .setMaximumLightness((eighth + 1) / 8f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
