/*
 * Thin helpers that build and log debug messages. Each logWith* method and startMessage only
 * forwards to logJoined, logAppended or newBuilder, so the output is the same whichever name a
 * caller uses.
 */
package com.shared.lang.text;

import lib.common.core.Logger;

/**
 * Builds log messages from parts and writes them at debug level.
 */
public class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startMessage(String start) {
        return newBuilder(start);
    }

    /** Logs first + value. */
    public static void logJoined(String first, Object value, Logger logger) {
        logger.debug(first + value);
    }

    public static void logWithValue(String first, Object value, Logger logger) {
        logJoined(first, value, logger);
    }

    /** Appends value to the message and logs it. */
    public static void logAppended(StringBuilder message, Object value, Logger logger) {
        // append changes the caller's builder, so a second call with the same builder keeps the
        // earlier value. Example: builder "id=" logged with 1 and then with 2 gives "id=1" and
        // then "id=12".
        logger.debug(message.append(value).toString());
    }

    public static void logWithAdUnitId(StringBuilder message, Object adUnitId, Logger logger) {
        logAppended(message, adUnitId, logger);
    }

    public static void logWithProvider(StringBuilder message, Object provider, Logger logger) {
        logAppended(message, provider, logger);
    }
}
