/*
 * Has no members and a private constructor, so no instance can be made.
 */
package lib.common.permission.ui;

/**
 * Given a log tag in MainApplication (Logger.classTags); no job of this app uses it otherwise.
 */
public final class PermissionRequestHelper {
    private PermissionRequestHelper() {
    }
}
