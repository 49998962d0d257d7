/*
 * Base activity that, on creation, either hides the action bar or finds this class's position in
 * getActivityClasses(). It then may load a content ad and always notifies AdLoader. Its options
 * menu adds an always-visible share action. Any other selection goes to ActivityHelper and then to
 * the superclass. Subclasses choose the behavior through shouldHideActionBar and shouldShowAd.
 */
package com.mivorio.dev660614.app711759;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Simple dashboard activity with an action bar
 */
public abstract class DashboardActivity
        extends
        MivorioActivity

{
    /**
     * -1 means not looked up yet; it stays -1 when the action bar is hidden or the class is not in
     * getActivityClasses().
     */
    int tabIndex = -1;
    private ImageView bannerImage;
    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    public void onCreate(
            Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            if (tabIndex == -1) {
                String[] activityClasses = getActivityClasses();
                String className = getClass().getName();
                String packagePrefix = getPackageName() + ".";
                int index = -1;
                // Entries are names relative to the package: with package name p and class
                // p.Gallery, the entry Gallery matches, while a fully qualified entry would not.
                // The first match wins.
                for (int i = 0, classCount = activityClasses.length; i < classCount; i++) {
                    String activityClass = activityClasses[i];
                    if (className.equals(packagePrefix + activityClass)) {
                        index = i;
                        break;
                    }
                }
                tabIndex = index;
            }
        }
        if (shouldShowAd()) {
            // findViewById searches only the content already set, so the layout holding
            // contentAdLayout must be in place before this point.
            AdLoader.loadInto(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        }
        // Called on every creation, whether or not an ad is shown.
        AdLoader.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu)

    {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            // The share item is added after inflation, and it is added even when no inflater is
            // available.
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            // SHOW_AS_ACTION_ALWAYS keeps share in the action bar rather than in the overflow
            // menu.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (bannerImage != null) {
            bannerImage.setImageDrawable(null);
            bannerImage.setBackgroundDrawable(null);
            bannerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item)

    {
        boolean itemSelected;
        // Share is handled here; any other item goes to ActivityHelper first and reaches the
        // superclass only when that helper does not consume it.
        switch (item.getItemId()) {
            case R.id.share:
            {
                Intent intent = WallpaperSupport.createShareIntent(this);
                startActivity(intent);
                itemSelected = true;
                break;
            }

            default:
            {
                if (!ActivityHelper.handleOptionsItem(this, item)) {
                    itemSelected = super.onOptionsItemSelected(item);
                }

                else {
                    itemSelected = true;
                }

            }
        }

        return itemSelected;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
}
