/*
 * Gives the licence module the Application through its single getter.
 */
package com.welvelix.license;

import android.app.Application;

/**
 * Parameters the application hands to the licence module at start.
 */
public interface InitParamsCallback {
    Application getApplication();
}
