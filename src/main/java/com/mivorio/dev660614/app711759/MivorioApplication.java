/*
 * Application subclass that installs MultiDex, then in onCreate caches its Resources and
 * application Context in static fields and initializes the program's singletons and ad loader. The
 * static getters return null until onCreate has run, so code using them must not run earlier.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.content.res.Resources;

/**
 * Main application of this program
 */
public class MivorioApplication
        extends
        AirBopApplication

{
    private static Resources appResources;
    private static Context appContext;


    private com.squareup.a.a eventBus;


    public static Resources getAppResources()
    {
        return appResources;
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    @Override
    protected void attachBaseContext(
            Context base)

    {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that anything that follows can load
        // classes from secondary dex files.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        eventBus = com.squareup.a.a.a;
        // Cached before the singletons below are touched, so their initialization can already use
        // getAppResources and getAppContext.
        appResources = this.getResources();
        appContext = this.getApplicationContext();
        // preload points controller. Nothing actually needs to be done since accessing the
        // instance does the init
        PointsController pointsController = PointsController.SingletonHolder.INSTANCE;


        com.flurry.android.a.a("5.0.10");
        com.flurry.android.a.a_2 flurryConfig = new com.flurry.android.a.a_2();
        flurryConfig.b=  false;
        flurryConfig.c=  2;
        com.flurry.android.a.a_2.a = new AppLaunchCallback();
        
        com.flurry.android.a.a(com.flurry.android.a.a_2.a, flurryConfig.b, flurryConfig.c, flurryConfig.d,
                flurryConfig.e, flurryConfig.f, flurryConfig.g, flurryConfig.h, this, "YOUR_FLURRY_API_KEY");


        // init ad loader
        AdLoader.initialize();

        // init registry
        Registry registry = Registry.SingletonHolder.INSTANCE;
    }
}
