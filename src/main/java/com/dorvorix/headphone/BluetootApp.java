/*
 * Holds a static enabled flag, false at start, that FBActivity checks before its vibrate, sound
 * and feature actions.
 */
package com.dorvorix.headphone;

import android.app.Application;

public class BluetootApp extends Application {
  public static boolean enabled=false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
