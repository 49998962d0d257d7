/*
 * Preference fragment whose onCreatePreferences is empty, so it loads no preference resource or
 * hierarchy.
 */
package com.mivorio.dev660614.app711759;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment
        extends PreferenceFragmentCompat

{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }
}
