package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of every screen: theme, layout and action bar from the subclass, a page view logged on
 * each start, and the shared options items.
 */
public abstract class MivorioActivity
        extends
        AppCompatActivity

{
    /**
     * Class names of the app's screens, relative to the package; the first is the home screen.
     */
    public abstract String[] getActivityClasses();

    protected abstract boolean isNavigationEnabled();

    /**
     * The name the analytics page view carries.
     */
    protected abstract String getScreenTitle();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAds();

    /**
     * Sets the content view.
     */
    protected abstract void setupLayout();

    /**
     * The screen's theme, applied in onCreate. Public, as ContextThemeWrapper declares it.
     */
    public int getThemeResId()
    {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState)

    {
        // The theme must be set before the window is created in super.onCreate.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setupLayout();
        setupActionBar();
    }

    /**
     * Shows the content ad slot only where the screen shows ads.
     */
    protected void initializeLayout()
    {
        View adLayout = findViewById(R.id.contentAdLayout);
        if (adLayout != null) {
            adLayout.setVisibility(shouldShowAds() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setupActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleText());
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FlurryTracker.logPageView(getScreenTitle());
    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item)

    {
        return ActivityHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * An ad type of "none" turns ads off.
     */
    public static class AdHelper {

        public boolean isEnabled(Context context, String adType)
        {
            return adType != null && !"none".equals(adType);
        }
    }

    /**
     * Screens that ask before showing ads: they follow the same ad type as AdHelper.
     */
    public static class RateHelper {

        public boolean shouldShowRateDialog(Context context, String adType)
        {
            return new AdHelper().isEnabled(context, adType);
        }
    }
}
