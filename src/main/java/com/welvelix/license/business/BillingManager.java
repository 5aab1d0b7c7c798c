/*
 * A process-wide singleton, created lazily, that holds the application context and a preference
 * store named license_billing. parseIabItemInfo turns one JSON product item into an IabItemInfo.
 * recordPayment sends a payment to LicenseServer on the AsyncTask thread pool and delivers the
 * result on the main thread. QuerySubsExpireTask asks the server for a subscription's expiry time
 * and reports whether it is still in the future.
 */
package com.welvelix.license.business;

import android.content.Context;
import android.os.AsyncTask;

import com.welvelix.license.business.model.IabItemInfo;
import com.welvelix.license.business.model.PaymentChannel;
import com.welvelix.license.business.model.SubscriptionPeriod;

import org.json.JSONObject;

import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import license.server.LicenseServer;

/**
 * Keeps the order info of Play purchases (prefs file "license_billing") and reports the payments
 * to the licence server.
 */
public class BillingManager {
    public static final Logger LOG = Logger.create("BillingManager");
    /**
     * volatile, so a thread that reads a non-null instance also sees it fully constructed.
     */
    private static volatile BillingManager instance;

    public final Context context;
    public final PreferenceEditorProvider config = new PreferenceEditorProvider("license_billing");

    private BillingManager(Context context) {
        // Stores the application context, so the singleton never holds an activity for the life of
        // the process.
        this.context = context.getApplicationContext();
    }

    public static BillingManager getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from each building one. The context passed to
        // later calls is ignored.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads one item of the "iab_product_items" list; null when it has no product id.
     */
    public static IabItemInfo parseIabItemInfo(JSONObject json) {
        // Passing null as the default lets a missing key and an empty one be handled the same way:
        // both return null.
        String productId = json.optString("product_item_id", null);
        if (productId == null || productId.isEmpty()) {
            return null;
        }
        IabItemInfo info = new IabItemInfo();
        info.productId = productId;
        // A missing type defaults to "inapp", and a missing discount to 0.
        info.type = json.optString("iab_item_type", "inapp");
        info.period = SubscriptionPeriod.parse(json.optString("subscription_period", null));
        info.discountPercent = json.optInt("discount_percent", 0);
        return info;
    }

    /**
     * Whether the licence should be checked again with the server.
     */
    public void setNeedRefresh(boolean needRefresh) {
        config.putValue(context, "need_refresh_license", needRefresh);
    }

    /**
     * Reports a payment to the licence server off the main thread; the callback, if any, gets
     * the answer on the main thread.
     */
    public void recordPayment(final String promotionId, final PaymentChannel channel, final String orderId,
                              final String paymentId, final String iabChannel, final RecordPaymentCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // channel must not be null, because its enum name is what gets sent.
                return LicenseServer.recordPayment(promotionId, channel.name(), orderId, paymentId, iabChannel);
            }

            @Override
            protected void onPostExecute(Boolean recorded) {
                LOG.info("recordPayment " + orderId + ": " + recorded);
                if (callback != null) {
                    callback.onPaymentRecorded(recorded);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface RecordPaymentCallback {
        void onPaymentRecorded(boolean recorded);
    }

    /**
     * Asks the licence server whether the subscription is active and until when.
     */
    public static class QuerySubsExpireTask extends AsyncTask<Void, Void, Long> {
        public final Context context;
        public final String packageName;
        public final String productId;
        public final String paymentId;
        /**
         * Must be set before execute for the result to be delivered; while it is null, the answer
         * is dropped.
         */
        public Callback callback;

        public QuerySubsExpireTask(Context context, String packageName, String productId, String paymentId) {
            this.context = context;
            this.packageName = packageName;
            this.productId = productId;
            this.paymentId = paymentId;
        }

        @Override
        protected Long doInBackground(Void... params) {
            return LicenseServer.querySubsExpireTime(packageName, productId, paymentId);
        }

        @Override
        protected void onPostExecute(Long expireTime) {
            if (callback != null) {
                // Active means the expiry time is later than the device clock when the result
                // arrives, and the raw time is passed along too. Example: an expiry one second
                // ahead of the clock gives active true.
                callback.onSubsQueried(expireTime > System.currentTimeMillis(), expireTime);
            }
        }

        public interface Callback {
            void onSubsQueried(boolean active, long expireTime);
        }
    }
}
