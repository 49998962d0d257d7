package com.mivorio.dev660614.app711759;

import android.widget.AdapterView;

/**
 * Simple dashboard activity with an action bar
 */
public abstract class ActionBarListDashboardActivity
        extends
        DashboardActivity
        implements AdapterView.OnItemClickListener

{
}
