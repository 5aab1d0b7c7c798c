/*
 * Installs a provider into the feedback config that builds the default feedback types whenever it
 * is asked. init must run before the feedback module first asks for types, since the provider is
 * only set there.
 */
package host.app.setup.feedback;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vendor.sdk.feedback.core.FeedbackConfig;
import vendor.sdk.feedback.core.FeedbackTypeInfo;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Gives the feedback module the app's feedback types; run once at app start.
 */
public class FeedbackSetup {
    public final Context context;

    public FeedbackSetup(Context context) {
        // Only the application context is kept, so the long-lived provider holds no activity.
        this.context = context.getApplicationContext();
    }

    public void init() {
        FeedbackConfig.getInstance(context).provider = new ConfigProvider(this);
    }

    public static class ConfigProvider implements FeedbackConfig.Provider {
        public final FeedbackSetup setup;

        public ConfigProvider(FeedbackSetup setup) {
            this.setup = setup;
        }

        @Override
        public List<FeedbackTypeInfo> getDefaultTypeList() {
            Context context = setup.context;
            List<FeedbackTypeInfo> list = new ArrayList<>();
            // Each type pairs a fixed English id with a label from resources, and the list keeps
            // this order: Connection, Speed, Purchase, Other.
            list.add(new FeedbackTypeInfo("Connection", context.getString(R.string.feedback_type_connection)));
            list.add(new FeedbackTypeInfo("Speed", context.getString(R.string.feedback_type_speed)));
            list.add(new FeedbackTypeInfo("Purchase", context.getString(R.string.feedback_type_purchase)));
            list.add(new FeedbackTypeInfo("Other", context.getString(R.string.feedback_type_other)));
            return list;
        }
    }
}
