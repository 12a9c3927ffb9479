package com.mivorio.dev500504.app653787;

import android.app.Application;

/**
 * The application class. getInstance() gives it to code that has no Context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
