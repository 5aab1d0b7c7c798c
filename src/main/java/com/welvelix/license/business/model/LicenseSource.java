/*
 * Stored by name in the license prefs, so renaming a constant makes saved values fail
 * Enum.valueOf.
 */
package com.welvelix.license.business.model;

public enum LicenseSource {
    PLAY_PRO_IAB,
    PLAY_PRO_SUBS
}
