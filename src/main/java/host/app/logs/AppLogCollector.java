/*
 * Lists the files the feedback collector gathers into logDir. A fresh list is built on each call,
 * with the app info dump always first and an app.log copy of the logger's file after it.
 */
package host.app.logs;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import feedback.log.AppInfoLogWriter;
import feedback.log.FileCopyWriter;
import lib.common.core.Logger;
import vendor.sdk.common.utils.LogFileHelper;
import vendor.sdk.feedback.core.FeedbackLogCollector;

/**
 * The app's feedback logs: the app info file and a copy of the app log, when logging to a file.
 */
public class AppLogCollector extends FeedbackLogCollector {

    public AppLogCollector(Context context) {
        super(context);
    }

    @Override
    public List<LogFileHelper.FileDumper> getLogDumpers(File logDir) {
        List<LogFileHelper.FileDumper> dumpers = new ArrayList<>();
        dumpers.add(new AppInfoLogWriter(context, new File(logDir, "app_info.txt")));
        // A null path means the logger writes no file, so there is nothing to copy.
        if (Logger.logPath != null) {
            dumpers.add(new FileCopyWriter(context, new File(Logger.logPath), new File(logDir, "app.log")));
        }
        return dumpers;
    }
}
