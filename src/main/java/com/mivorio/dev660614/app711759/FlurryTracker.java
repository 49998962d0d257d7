/*
 * Static helpers that each call com.flurry.android.a.a() first and call into com.flurry.android.a
 * only when it returns true. Each event carries the app's package name under "package_name".
 */
package com.mivorio.dev660614.app711759;

import java.util.HashMap;
import java.util.Map;

public final class FlurryTracker {

    public static void endSession() {
        if (com.flurry.android.a.a())
            com.flurry.android.a.b();
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void logBannerAd() {
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev660614.app711759");
            com.flurry.android.a.a("banner_ad", params);
        }
    }

    public static void logPageView(String adType) {
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev660614.app711759");
            // A null or empty adType is left out, so the event then carries only the package name.
            if (adType != null && !adType.equals(""))
                params.put("activity_type", adType);
            com.flurry.android.a.a("page_view", params);
        }
    }
}
