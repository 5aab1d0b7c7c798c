/*
 * Has no members, and its private constructor prevents any instance.
 */
package app.main.core.manager;

/**
 * Given a log tag in MainApplication (Logger.classTags); no job of this app uses it otherwise.
 */
public final class AppListManager {
    private AppListManager() {
    }
}
