/*
 * Sends every message through one level check, then to the Android log under a tag that may carry
 * a prefix, and, when writers are open, appends a timestamped copy to a file. All configuration is
 * static and shared by every Logger, while each instance holds only its tag. openLogFiles opens
 * only the outputs allowed by logToFile and errorToFile, so those flags must be set before it
 * runs; until then messages reach only the Android log. Opening writers and writing to them both
 * use the Logger class monitor.
 */
package lib.common.core;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's logger: Android log at or above {@link #logLevel}, and lines appended to the log files
 * once {@link #openLogFiles} has run.
 */
public class Logger {
    /**
     * create(Class) looks classes up here first; a class without an entry is tagged with its
     * simple name.
     */
    public static final Map<Class<?>, String> classTags = new HashMap<>();
    public static final Map<String, LogConfig> logConfigs = new HashMap<>();
    public static String tagPrefix = "";
    public static String logPath;
    public static String errorLogPath;
    public static boolean logToFile;
    public static boolean errorToFile;
    public static boolean logFilesOpened;
    /** Android log priority (Log.VERBOSE .. Log.ASSERT): lower messages are dropped. */
    public static int logLevel = Log.INFO;

    private static Writer logWriter;
    private static Writer errorWriter;

    private final String tag;

    public static class LogConfig {
        public final boolean enabled;

        public LogConfig(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private Logger(String name) {
        this.tag = name;
    }

    public static Logger create(String name) {
        return new Logger(name);
    }

    public static Logger create(Class<?> cls) {
        String tag = classTags.get(cls);
        return new Logger(tag != null ? tag : cls.getSimpleName());
    }

    public static Logger forClass(Class<?> cls) {
        return create(cls);
    }

    public static Logger forName(String name) {
        return create(name);
    }

    public static Logger getLogger(String name) {
        return create(name);
    }

    public static Logger getLogger(Class<?> cls) {
        return create(cls);
    }

    public static Logger createLogger(String name) {
        return create(name);
    }

    public static Logger createLogger(Class<?> cls) {
        return create(cls);
    }

    /**
     * The tag helpers return their argument unchanged; tagPrefix is applied only when a message is
     * logged.
     */
    public static String buildTag(String name) {
        return name;
    }

    public static String createTag(String name) {
        return name;
    }

    public static String makeTag(String name) {
        return name;
    }

    public static String tag(String name) {
        return name;
    }

    public static String getTag(String name) {
        return name;
    }

    public static synchronized void openLogFiles(String path, String errorPath) {
        try {
            // Files open in append mode, and only for an output whose flag is set and whose path
            // is non-null.
            if (logToFile && path != null) {
                logWriter = new FileWriter(path, true);
            }
            if (errorToFile && errorPath != null) {
                // When both paths are equal and the main writer is open, errors share that writer
                // instead of opening the same file twice; with logToFile off the main writer is
                // null, so a separate writer is opened even for an equal path.
                errorWriter = path != null && path.equals(errorPath) && logWriter != null
                        ? logWriter : new FileWriter(errorPath, true);
            }
        } catch (IOException e) {
            // The exception goes to the Android log only; a writer opened before the failure stays
            // set.
            Log.e("Logger", "Fail to open log files", e);
        }
    }

    private String fullTag() {
        // Example: tagPrefix "app" and tag "Net" give "app.Net"; a null or empty prefix gives
        // "Net".
        return tagPrefix == null || tagPrefix.isEmpty() ? tag : tagPrefix + "." + tag;
    }

    private void log(int level, String msg, Throwable throwable) {
        // Android priorities rise from VERBOSE to ASSERT, so with logLevel INFO a debug call
        // returns here and nothing is written anywhere.
        if (level < logLevel) {
            return;
        }
        String text = throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
        Log.println(level, fullTag(), text);
        // ERROR and ASSERT messages go to errorWriter when it is open and otherwise fall back to
        // logWriter.
        Writer writer = level >= Log.ERROR && errorWriter != null ? errorWriter : logWriter;
        if (writer != null) {
            // Holding the class monitor keeps lines from different threads whole and stops
            // openLogFiles from swapping writers mid-write.
            synchronized (Logger.class) {
                try {
                    String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                    writer.write(time + " " + fullTag() + ": " + text + "\n");
                    // Flushing each line keeps the file current even if the process ends without
                    // closing the writer.
                    writer.flush();
                } catch (IOException e) {
                    Log.e("Logger", "Fail to write log", e);
                }
            }
        }
    }

    public void verbose(String msg) {
        log(Log.VERBOSE, msg, null);
    }

    public void debug(String msg) {
        log(Log.DEBUG, msg, null);
    }

    public void info(String msg) {
        log(Log.INFO, msg, null);
    }

    public void warn(String msg) {
        log(Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable throwable) {
        log(Log.WARN, msg, throwable);
    }

    public void error(String msg) {
        log(Log.ERROR, msg, null);
    }

    public void error(String msg, Throwable throwable) {
        log(Log.ERROR, msg, throwable);
    }

    public void error(Throwable throwable) {
        // The message is the throwable's toString, followed by its stack trace.
        log(Log.ERROR, String.valueOf(throwable), throwable);
    }

    public void severe(String msg) {
        log(Log.ASSERT, msg, null);
    }

    public void d(String msg) {
        debug(msg);
    }

    public void i(String msg) {
        info(msg);
    }

    public void w(String msg) {
        warn(msg);
    }

    public void e(String msg) {
        error(msg);
    }

    public void e(String msg, Throwable throwable) {
        error(msg, throwable);
    }

    public void e(Throwable throwable) {
        error(throwable);
    }

    public void logException(Throwable throwable) {
        error(throwable);
    }

    public void logError(Throwable throwable) {
        error(throwable);
    }

    public void exception(Throwable throwable) {
        error(throwable);
    }

    public void errorWithCause(String msg, Throwable throwable) {
        error(msg, throwable);
    }
}
