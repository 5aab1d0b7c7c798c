/*
 * prepareLogs clears a folder in the cache, runs each dumper from getLogDumpers into it, zips the
 * result to a fixed cache path and removes the folder; getLogFile later finds that zip by the same
 * path. Subclasses supply the dumpers, since the base list is empty, and getDeviceInfoList builds
 * label and value pairs apart from the zip.
 */
package vendor.sdk.feedback.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lib.common.core.Logger;
import vendor.sdk.common.utils.LogFileHelper;

/**
 * Gathers the files of the log dumpers into one zip attached to a feedback, and the device lines
 * added to its description.
 */
public class FeedbackLogCollector {
    public static final Logger LOG = Logger.create("FeedbackLogCollector");
    public final Context context;

    public FeedbackLogCollector(Context context) {
        this.context = context;
    }

    public File getLogDir() {
        // Inside the cache directory, which the system may clear when storage runs low.
        return new File(context.getCacheDir(), "feedback_logs");
    }

    /**
     * The dumpers that write into the log folder; subclasses add theirs.
     */
    public List<LogFileHelper.FileDumper> getLogDumpers(File logDir) {
        return Collections.emptyList();
    }

    /**
     * Runs every dumper into a fresh log folder and zips the folder.
     */
    public void prepareLogs() {
        File dir = getLogDir();
        // Clearing first keeps files of an earlier run out of this zip.
        deleteLogFile(dir);
        if (!dir.mkdirs()) {
            LOG.error("Fail to create log dir: " + dir);
            return;
        }
        for (LogFileHelper.FileDumper dumper : getLogDumpers(dir)) {
            try {
                dumper.dump();
            } catch (IOException e) {
                // A failing dumper is logged and skipped, so the zip holds whatever the others
                // wrote.
                LOG.error("Fail to dump " + dumper.file, e);
            }
        }
        // The zip sits beside the folder, not in it, so the final delete leaves it; an earlier zip
        // is overwritten.
        File zip = new File(context.getCacheDir(), "feedback_logs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File[] files = dir.listFiles();
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Entries are named by file name alone, giving a flat archive; one buffer
                    // serves every file.
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    }
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            LOG.error("Fail to zip logs", e);
            // A partial zip is removed so getLogFile reports null rather than a broken file.
            zip.delete();
        }
        deleteLogFile(dir);
    }

    /**
     * The zip made by prepareLogs, or null.
     */
    public File getLogFile() {
        File zip = new File(context.getCacheDir(), "feedback_logs.zip");
        return zip.exists() ? zip : null;
    }

    public void deleteLogFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a directory that isn't empty; for
                // a plain file listFiles returns null and only the delete runs.
                deleteLogFile(child);
            }
        }
        file.delete();
    }

    public List<Pair<String, String>> getDeviceInfoList() {
        List<Pair<String, String>> list = new ArrayList<>();
        try {
            // If the app's own package can't be found, the App Version pair is left out and the
            // rest are still added, in this order.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            list.add(new Pair<>("App Version", info.versionName + " (" + info.versionCode + ")"));
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error("Fail to get package info", e);
        }
        list.add(new Pair<>("OS Version", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"));
        list.add(new Pair<>("Model", Build.MODEL));
        list.add(new Pair<>("Manufacturer", Build.MANUFACTURER));
        // The default locale in Locale.toString form, e.g. "en_US".
        list.add(new Pair<>("Language", Locale.getDefault().toString()));
        return list;
    }
}
