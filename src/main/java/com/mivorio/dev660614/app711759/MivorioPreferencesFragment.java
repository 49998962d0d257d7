package com.mivorio.dev660614.app711759;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Thin subclass of PreferenceFragmentCompat that adds no behavior of its own.
 */
public class MivorioPreferencesFragment
        extends PreferenceFragmentCompat

{
}
