package com.liseo.controlebxl;

import android.app.Application;

import app.support.CrashHandler;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Un plantage ouvre l'écran de rapport (CrashActivity) au lieu de fermer l'appli.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }
}
