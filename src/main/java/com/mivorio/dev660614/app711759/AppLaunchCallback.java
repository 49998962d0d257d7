/*
 * When its a() callback runs, it passes the package name to com.flurry.android.a twice: first as a
 * "package_name" pair, then inside a one-entry map under "app_launch".
 */
package com.mivorio.dev660614.app711759;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements com.flurry.android.b {

    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app711759");
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev660614.app711759");
        com.flurry.android.a.a("app_launch", params);
    }
}
