package com.mivorio.dev660614.app711759;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Fills the screens' ad slots from the ViewHandlers. No ad network is part of this build: the six
 * slots hold the disabled NoOpHandlers, and there is no interstitial to load or reload.
 */
final class AdLoader {

    private static ViewHandler[] handlers = new ViewHandler[0];

    static void initialize() {
        handlers = new ViewHandler[]{new NoOpHandlerOne(), new NoOpHandlerTwo(), new NoOpHandlerThree(),
                new NoOpHandlerFour(), new NoOpHandlerFive(), new NoOpHandlerSix()};
    }

    /**
     * Attaches every enabled handler's view to the layout, in slot order, and logs each one that
     * attached.
     */
    static void loadInto(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i].isEnabled() && handlers[i].attachToContainer(activity, layout, i)) {
                FlurryTracker.logBannerAd();
            }
        }
    }

    static void onActivityCreated() {
        // no interstitial to preload for the next screen
    }

    static void reset() {
        // no interstitial was shown, so there is none to reload
    }
}
