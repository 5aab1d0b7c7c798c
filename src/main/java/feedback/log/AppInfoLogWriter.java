/*
 * Writes a short plain-text report of the app version, OS release and SDK level, default locale,
 * device model and manufacturer into the dumper's target file, one line per fact. dump opens a
 * stream over the file, writes the lines through writeLine, then lets writeExtraInfo add more
 * before the stream is closed and cleared in a finally block. writeLine works only while that
 * stream is open, so a subclass must call it from writeExtraInfo and not later.
 */
package feedback.log;

import android.content.Context;
import android.os.Build;

import lib.common.core.Logger;
import lib.core.common.util.ConfigUtils;
import vendor.sdk.common.utils.LogFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AppInfoLogWriter extends LogFileHelper.FileDumper {

    public Context context;
    public static final Logger logger = Logger.create("AppInfoPrinter");

    /**
     * Open only during dump and null before and after it, so writeLine outside that window
     * silently writes nothing.
     */
    public FileOutputStream stream;

    public AppInfoLogWriter(Context context, File targetFile) {
        super(context, targetFile);

        this.context = context.getApplicationContext();
    }

    @Override
    public void dump() throws IOException {
        // 每次都写入新文件
        File targetFile = this.file;
        // If the file cannot be created, nothing is written and dump returns normally instead of
        // throwing.
        if (!LogFileHelper.FileDumper.touchFile(targetFile)) {
            logger.error("Fail to touch file, path: " + targetFile.getAbsolutePath());
            return;
        }

        // A FileOutputStream opened without append mode truncates the file, so each dump replaces
        // the previous report.
        stream = new FileOutputStream(targetFile);
        try {
            ConfigUtils.VersionInfo appVersion = ConfigUtils.getVersionInfo(context, context.getPackageName());
            // When no version info is found, the build line is skipped and the other lines are
            // still written.
            if (appVersion != null) {
                writeLine("Build Version: " + appVersion.versionName + " (" + appVersion.versionCode + ")");
            }
            writeLine("OS Version: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
            writeLine("Language: " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            writeLine("Model: " + Build.MODEL);
            writeLine("Manufacture: " + Build.MANUFACTURER);

            writeExtraInfo();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored
                }
                stream = null;
            }
        }
    }

    public void writeLine(String value) {
        try {
            if (stream != null) {
                LogFileHelper.FileDumper.appendLine(stream, value);
            }
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * for sub class override
     */
    public void writeExtraInfo() {
    }
}
