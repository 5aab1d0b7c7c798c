/*
 * Runs one feedback submission as a background task. The constructor builds the config, log
 * collector and API client. runOnPreExecute shows a progress tip, runInBackground assembles a
 * remark prefix, contact fields, attachments and a device-info block and sends them, and
 * runOnPostExecute shows the result. Both UI steps reach the view by casting callback to the
 * presenter's send listener and following its presenter. Analytics events are sent before and
 * after the send call, and again once the result is shown.
 */
package feedback.submit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import com.welvelix.feedback.ui.presenter.FeedbackPresenter;

import host.app.logs.AppLogCollector;
import host.app.setup.feedback.FeedbackSetup;
import vendor.sdk.common.FreshdeskClient;
import lib.common.track.Analytics;
import vendor.sdk.common.security.StringCipher;
import vendor.sdk.common.task.ManagedAsyncTask;
import lib.core.common.util.ConfigUtils;
import vendor.sdk.feedback.core.FeedbackConfig;
import vendor.sdk.feedback.core.FeedbackLogCollector;
import feedback.ui.view.FeedbackPageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SendFeedbackTask extends ManagedAsyncTask {
    public String content;
    public String contact;
    public boolean attachLog;
    public String feedbackType;
    public FeedbackLogCollector logCollector;
    public FeedbackConfig config;
    public FreshdeskClient apiClient;
    public FeedbackCallback callback;

    /**
     * Extra files attached after the log; their count, or 0 when null, goes to analytics as
     * feedback_images.
     */
    public List<File> images;
    /**
     * Optional; when non-empty it is appended to the remark prefix as " - [remark]".
     */
    public String remark;

    /**
     * Declares nothing; the task only uses it through a cast to
     * FeedbackPresenter.SendFeedbackListener.
     */
    public interface FeedbackCallback {
    }

    @Override
    public void runOnPreExecute() {
        if (callback != null) {
            // The callback is the presenter's listener; its view shows the progress tip
            FeedbackPageView view = (FeedbackPageView) ((FeedbackPresenter.SendFeedbackListener) callback).presenter.view;
            if (view != null) {
                view.showTip(taskId);
            }
        }
    }

    @Override
    public Object runInBackground(Object[] params) {
        FeedbackConfig.Provider provider = config.provider;
        // Without a provider there is no collector and the task returns FALSE before anything is
        // sent; with one, the collector set in the constructor is replaced by an AppLogCollector
        // built from the setup's context.
        if (provider == null) {
            logCollector = null;
        } else {
            FeedbackSetup.ConfigProvider configProvider = (FeedbackSetup.ConfigProvider) provider;
            logCollector = new AppLogCollector(configProvider.setup.context);
        }
        if (logCollector == null) return Boolean.FALSE;

        File log = null;
        try {
            String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());
            String channel = config.provider == null ? null : "XNetFree";
            ConfigUtils.VersionInfo build = ConfigUtils.getVersionInfo(config.context, config.context.getPackageName());
            String version = build == null ? null : build.versionName;
            // With type "bug" and remark "r" the prefix reads [XNetFree][versionName][time][bug] -
            // [r]; with no type it ends in [Default].
            String remarkPrefix = String.format("[%s][%s][%s]", channel, version, time);
            if (!TextUtils.isEmpty(feedbackType)) {
                remarkPrefix += "[" + feedbackType + "]";
            } else {
                remarkPrefix += "[Default]";
            }
            if (!TextUtils.isEmpty(remark)) {
                remarkPrefix += " - [" + remark + "]";
            }

            // Logs are prepared and fetched only when the user opted in; otherwise log stays null
            // and no deletion happens later.
            if (attachLog) {
                logCollector.prepareLogs();
                // 获取log文件
                log = logCollector.getLogFile();
            }

            String phone = null;
            String email = null;
            // 判断是邮件还是电话号码
            if (Patterns.EMAIL_ADDRESS.matcher(contact).matches()) {
                email = contact;
            } else if (Patterns.PHONE.matcher(contact).matches()) {
                phone = contact;
            }

            // The log comes first, then the images in their list order.
            List<File> attachments = new ArrayList<>();
            if (log != null)
                attachments.add(log);
            if (images != null) attachments.addAll(images);

            // The device-info block is appended only to non-null content, so a null content stays
            // null.
            if (content != null) {
                content += "\n" + formatLogs(logCollector);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("feedback_type", TextUtils.isEmpty(feedbackType) ? "null" : feedbackType);
            map.put("feedback_images", String.valueOf(images != null ? images.size() : 0));
            Analytics.getInstance().sendEvent("send_feedback", map);
            // This synchronous result is what runOnPostExecute later unboxes as the success flag.
            boolean sendFeedbackResult = apiClient.sendFeedback(remarkPrefix, content, email, phone, contact, attachments);
            map = new HashMap<>();
            map.put("value1", String.valueOf(sendFeedbackResult));
            Analytics.getInstance().sendEvent("send_feedback_result", map);
            return sendFeedbackResult;
        } finally {
            // Runs on every exit, including an exception from the send, so deleteLogFile is always
            // called for a collected log.
            if (log != null) {
                logCollector.deleteLogFile(log);
            }
        }
    }

    @Override
    public void runOnPostExecute(Object result) {
        // Both return paths of runInBackground yield a Boolean, so the direct cast holds.
        boolean succeeded = (Boolean) result;
        if (callback != null) {
            FeedbackPageView view = (FeedbackPageView) ((FeedbackPresenter.SendFeedbackListener) callback).presenter.view;
            if (view != null) {
                view.showSubmitResult(succeeded);
                // Logging and the feedback event happen only when both callback and view exist.
                if (succeeded) {
                    FeedbackPresenter.LOG.info("Success to feedback.");
                } else {
                    FeedbackPresenter.LOG.error("Fail to feedback!");
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("result", succeeded ? "success" : "failure");
                Analytics.getInstance().sendEvent("feedback", map);
            }
        }
    }

    /**
     * Throws IllegalStateException when the config has no provider, because no API parameters can
     * be built then.
     */
    public SendFeedbackTask(Context context, String content, String contact, boolean attach, String feedbackType) {
        this.content = content;
        this.contact = contact;
        this.attachLog = attach;
        this.feedbackType = feedbackType;

        config = FeedbackConfig.getInstance(context);
        // Default collector; runInBackground replaces it whenever a provider exists.
        logCollector = new FeedbackLogCollector(context.getApplicationContext());

        FeedbackConfig.Provider provider = config.provider;
        FeedbackConfig.FreshDeskParameters parameters;
        if (provider == null) {
            parameters = null;
        } else {
            FeedbackSetup.ConfigProvider configProvider = (FeedbackSetup.ConfigProvider) provider;

            String account = StringCipher.decrypt(StringCipher.defaultKey, "213526B2D9D2EA4CDD72CA8E511AE650");
            parameters = new FeedbackConfig.FreshDeskParameters(account, "YOUR_FRESHDESK_API_KEY", "YOUR_FRESHDESK_PRODUCT_ID");
        }

        if (parameters == null) {
            throw new IllegalStateException("freshDeskParameters shouldn't be null");
        }
        apiClient = new FreshdeskClient(parameters.account, "YOUR_FRESHDESK_API_KEY", "YOUR_FRESHDESK_PRODUCT_ID");
    }

    /**
     * Builds a block framed by separator lines, with one "key: value" line per device-info pair
     * and null values printed as empty; a null list yields only the two separators. Pairs (Model,
     * X) and (Root, null) give "Model: X" and "Root: ".
     */
    public final String formatLogs(FeedbackLogCollector logCollector) {
        StringBuilder sb = new StringBuilder("\n======================= \n");

        List<Pair<String, String>> formattedDeviceLogs = logCollector.getDeviceInfoList();
        if (formattedDeviceLogs != null) {
            for (int i = 0; i < formattedDeviceLogs.size(); i++) {
                Pair<String, String> keyValue = formattedDeviceLogs.get(i);
                String key = keyValue.first;
                String value = keyValue.second;
                if (value == null) {
                    value = "";
                }
                sb.append(key).append(": ").append(value).append("\n");
            }
        }

        sb.append("======================= \n");

        return sb.toString();
    }
}
