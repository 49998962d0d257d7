package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Moves between screens through an interstitial point.
 */
final class ActivityNavigator {

    /**
     * Starts the intent's screen once the interstitial point lets it through.
     */
    static void navigate(Activity activity, Intent intent) {
        new NoAdInterstitial().showAd(new StartActivityRunnable(activity, intent));
    }

    /**
     * Returns to the home screen, the first entry of activity_000_classes, and closes this one.
     */
    static boolean navigateHome(AppCompatActivity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + classes[0]);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        navigate(activity, intent);
        activity.finish();
        return true;
    }

    static boolean showAbout(AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(R.string.app_name)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    /**
     * The interstitial point with no ad network behind it: there is never an ad, so showAd runs
     * the action at once.
     */
    static final class NoAdInterstitial extends InterstitialHelperBase {

        @Override
        protected int getAdState() {
            return AdState.AFTER_REQUEST;
        }

        @Override
        protected boolean canShowIn(Activity activity) {
            return false;
        }

        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected boolean hasAd() {
            return false;
        }
    }
}
