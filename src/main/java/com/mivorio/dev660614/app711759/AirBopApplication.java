package com.mivorio.dev660614.app711759;

import android.app.Application;

/**
 * The Application that MivorioApplication builds on. It stands for a push-message service that is
 * not part of this build; nothing of that service is called.
 */
public class AirBopApplication
        extends
        Application

{
}
