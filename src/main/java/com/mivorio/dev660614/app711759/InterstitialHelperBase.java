/*
 * Holds one pending action around an interstitial ad and runs it when the subclass's ad state
 * dictates: immediately, after the request, on close or on dismiss. showAd stores the action;
 * runPendingAction runs it at most once and clears it, so later triggers do nothing until showAd
 * is called again. Subclasses supply the state and the ad checks, and call onAdClosed or
 * onAdDismissed from their ad callbacks; every path that runs the action also calls
 * AdLoader.reset.
 */
package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context context;
    boolean enabled = true;

    private Runnable pendingAction;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean canShowIn(Activity activity);

    /**
     * IMMEDIATE runs the action before availability is checked; a missing ad or AFTER_REQUEST runs
     * it too. With IMMEDIATE and no ad, the second run finds the action already cleared, yet
     * AdLoader.reset is called twice. Returns whether an ad exists.
     */
    public final boolean showAd(Runnable action) {
        pendingAction = action;
        if (getAdState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdLoader.reset();
        }
        boolean hasAd = hasAd();
        if (!hasAd || getAdState() == AdState.AFTER_REQUEST) {
            runPendingAction();
            AdLoader.reset();
        }
        return hasAd;
    }

    protected void onAdActivityReady(Activity adActivity) {
    }

    protected abstract boolean isAdLoaded();

    protected abstract boolean hasAd();

    static AudioItem lastAudioItem;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;

    /**
     * ON_DISMISS actions also run on close, so whichever callback comes first runs them and the
     * other finds nothing pending.
     */
    protected final void onAdClosed() {
        if (getAdState() == AdState.ON_CLOSE || getAdState() == AdState.ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.reset();
    }

    protected final void onAdDismissed() {
        if (getAdState() == AdState.ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.reset();
    }


    /**
     * On a Paused state while audioPaused is set, it keeps the broadcast's item in lastAudioItem
     * and clears the flag; other states are ignored. Enum valueOf throws for a name that matches
     * no constant.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                PlaybackState.State state = PlaybackState.State.valueOf(stateName);
                switch (state) {
                    case Paused:
                        if (audioPaused) {
                            lastAudioItem = (AudioItem) intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
