/*
 * decrypt ignores the key and returns its second argument, so callers receive the stored strings
 * unchanged.
 */
package vendor.sdk.common.security;

/**
 * Hidden strings of the app. The app keeps them in their encoded form: decrypt hands the text
 * back as given, and no key is held here.
 */
public class StringCipher {
    public static final String defaultKey = null;

    public static String decrypt(String key, String encoded) {
        return encoded;
    }
}
