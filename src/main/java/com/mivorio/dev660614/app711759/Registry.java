/*
 * A singleton with a private constructor; its one instance lives in SingletonHolder.
 */
package com.mivorio.dev660614.app711759;

@SuppressWarnings("UnusedDeclaration")
public final class Registry {

    private Registry() {

    }

    /**
     * The JVM initializes the holder, and so builds INSTANCE, only on first access, and it does so
     * thread-safely.
     */
    static final class SingletonHolder {
        public static final Registry INSTANCE = new Registry();
    }
}
