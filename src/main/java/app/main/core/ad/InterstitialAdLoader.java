/*
 * Has no members, and its private constructor prevents any instance.
 */
package app.main.core.ad;

/**
 * Given a log tag in MainApplication (Logger.classTags); nothing else in the app uses it.
 */
public final class InterstitialAdLoader {
    private InterstitialAdLoader() {
    }
}
