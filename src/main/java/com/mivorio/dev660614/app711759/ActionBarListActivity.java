/*
 * Abstract MivorioActivity base whose concrete subclasses must handle AdapterView item clicks.
 */
package com.mivorio.dev660614.app711759;

import android.widget.AdapterView;

public abstract class ActionBarListActivity
        extends
        MivorioActivity
        implements AdapterView.OnItemClickListener

{
}
