/*
 * Keeps one process-wide settings object, created lazily by the first getInstance call and holding
 * the application context and the provider the app assigns.
 */
package vendor.sdk.feedback.core;

import android.content.Context;

import java.util.List;

/**
 * Feedback settings of the app; the app sets its provider at start.
 */
public class FeedbackConfig {
    private static volatile FeedbackConfig instance;

    public final Context context;
    public Provider provider;

    private FeedbackConfig(Context context) {
        // Stored as the application context so no activity is kept alive; contexts passed to later
        // calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static FeedbackConfig getInstance(Context context) {
        // Double-checked locking: the volatile field makes the finished object visible to other
        // threads, and the lock stops two first calls from creating two.
        if (instance == null) {
            synchronized (FeedbackConfig.class) {
                if (instance == null) {
                    instance = new FeedbackConfig(context);
                }
            }
        }
        return instance;
    }

    public interface Provider {
        List<FeedbackTypeInfo> getDefaultTypeList();
    }

    public static class FreshDeskParameters {
        public final String account;
        public final String apiKey;
        public final String productId;

        public FreshDeskParameters(String account, String apiKey, String productId) {
            this.account = account;
            this.apiKey = apiKey;
            this.productId = productId;
        }
    }
}
