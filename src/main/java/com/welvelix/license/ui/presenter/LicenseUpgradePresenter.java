/*
 * Runs the Pro-upgrade screen by connecting a LicensePresenterView to Play Billing through an
 * IabHelper. onTakeView must run first: it gets the LicenseManager and BillingManager singletons,
 * builds the IabHelper, starts its connection and creates the Handler that restore callbacks post
 * to. queryIabProducts turns a JSON item list into an IabItemInfoSummary and asks the helper for
 * prices, holding the query back while setup is still running. startPurchase launches a
 * subscription or in-app billing flow, and purchaseIabPro and restorePurchase query the user's
 * inventory. Found or completed purchases end in the two static handle methods, which store order
 * info through BillingManager, record the payment and then save or check the license. Nearly every
 * step reads the view again, because callbacks can arrive after it has detached.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import app.main.config.AppConfig;
import lib.common.base.AsyncTasks;
import lib.common.core.Logger;
import lib.common.config.RemoteConfig;
import lib.common.track.Analytics;
import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.core.common.util.ConfigUtils;
import com.welvelix.license.Flavor;
import com.welvelix.license.LicenseContext;
import com.welvelix.license.business.BillingManager;
import com.welvelix.license.business.IabHelper;
import com.welvelix.license.business.LicenseManager;
import com.welvelix.license.business.SetupListener;
import com.welvelix.license.business.iab.Inventory;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.DefaultLicense;
import com.welvelix.license.business.model.IabItemInfo;
import com.welvelix.license.business.model.IabItemInfoSummary;
import com.welvelix.license.business.model.License;
import com.welvelix.license.business.model.LicenseResult;
import com.welvelix.license.business.model.LicenseSource;
import com.welvelix.license.business.model.LicenseUtils;
import com.welvelix.license.business.model.PaymentChannel;
import com.welvelix.license.business.model.ServerRepository;
import license.upgrade.ui.LicenseUpgradeActivity;
import com.welvelix.license.ui.contract.LicensePresenter;
import com.welvelix.license.ui.presenter.LicensePresenterView;
import play.billing.client.api.Purchase;
import play.billing.client.api.PurchaseRequest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseUpgradePresenter extends BasePresenter<LicensePresenterView> implements LicensePresenter {

    public static final Logger LOG = Logger.create("LicenseUpgradePresenter");

    /**
     * The three fields below are assigned only in onTakeView, so any method that uses them before
     * that call dereferences null.
     */
    public LicenseManager licenseManager;
    public BillingManager billingManager;
    public IabHelper iabHelper;
    /**
     * Created with the looper of the thread that calls onTakeView; restorePurchase posts its
     * delayed result handling to it.
     */
    public Handler mainHandler;

    /**
     * Saves the order info of an in-app purchase and grants the Pro license.
     */
    public static void handleIabProInAppPurchaseInfo(LicenseUpgradePresenter self, Purchase orderInfo) {
        String orderId = orderInfo.getOrderId();
        String iabProduct = orderInfo.getProductId();
        String paymentId = orderInfo.getPaymentId();
        // Returns before writing anything when the order id, product id or payment id is empty, so
        // a partial Purchase never grants Pro here.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProduct) || TextUtils.isEmpty(paymentId)) {
            return;
        }

        BillingManager backupManager = self.billingManager;
        // The backup value joins product and payment id with a pipe, e.g. product "p" and payment
        // "x" give "p|x"; the full JSON with the order id goes under a separate key below.
        backupManager.config.setValue(backupManager.context, "backup_pro_inapp_iab_order_info", iabProduct + "|" + paymentId);
        BillingManager orderManager = self.billingManager;
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("order_id", orderId);
            orderJson.put("iab_product_item_id", iabProduct);
            orderJson.put("payment_id", paymentId);
            // If building the JSON fails, the error is only logged; the backup key above has
            // already been written and the method carries on to grant the license.
            orderManager.config.setValue(orderManager.context, "pro_inapp_order_info", orderJson.toString());
        } catch (JSONException e) {
            BillingManager.LOG.logException(e);
        }
        self.billingManager.setNeedRefresh(false);

        BillingManager billingManager = self.billingManager;
        // The promotion id is "31" on the Play flavor and null on every other flavor; the in-app
        // channel passes no callback to recordPayment.
        String promotionId = Flavor.isPlayFlavor() ? "31" : null;
        PaymentChannel channel = PaymentChannel.PlayInapp;
        String iabChannel = Flavor.getChannel();
        billingManager.recordPayment(promotionId, channel, orderId, paymentId, iabChannel, null);

        LicenseSource licenseSource = LicenseSource.PLAY_PRO_IAB;
        LicenseResult licenseResult = LicenseResult.OK;

        // The license is saved as PLAY_PRO_IAB with result OK straight away, with no expiry query,
        // unlike the subscription path.
        License license = new DefaultLicense();
        license.source = licenseSource;
        license.result = licenseResult;
        self.licenseManager.saveLicense(license);

        // The license is saved even when the view has detached; only the UI update is skipped.
        LicensePresenterView licensePresenterView = self.view;
        if (licensePresenterView != null) {
            licensePresenterView.showProUpgraded();
        }
    }

    /**
     * Saves the order info of a subscription and queries the subscription state.
     */
    public static void handleIabProSubPurchaseInfo(LicenseUpgradePresenter self, Purchase orderInfo) {
        LOG.d("==> handleIabProSubPurchaseInfo, " + orderInfo.originalJson);
        String orderId = orderInfo.getOrderId();
        String iabProduct = orderInfo.getProductId();
        String signature = orderInfo.getPaymentId();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProduct) || TextUtils.isEmpty(signature)) {
            return;
        }

        // Unlike the in-app path, a detached view stops the method before anything is stored, so
        // no order info or payment is recorded.
        LicensePresenterView licensePresenterView = self.view;
        if (licensePresenterView == null) {
            return;
        }
        // Progress is shown before the storage writes and the background query, and stays up until
        // the handlers passed below respond.
        licensePresenterView.showSubQueryProgress("querying_iab_sub_item");

        BillingManager backupManager = self.billingManager;
        backupManager.config.setValue(backupManager.context, "backup_pro_subs_order_info", iabProduct + "|" + signature);
        BillingManager orderManager = self.billingManager;
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("order_id", orderId);
            orderJson.put("iab_product_item_id", iabProduct);
            orderJson.put("payment_id", signature);
            orderManager.config.setValue(orderManager.context, "pro_subs_order_info", orderJson.toString());
        } catch (JSONException e) {
            BillingManager.LOG.logException(e);
        }
        self.billingManager.setNeedRefresh(false);

        BillingManager billingManager = self.billingManager;
        String promotionId = Flavor.isPlayFlavor() ? "31" : null;
        PaymentChannel channel = PaymentChannel.PlaySubs;
        String iabChannel = Flavor.getChannel();
        // This subscription call passes a SubsQueryCallback to recordPayment, while the in-app
        // path passes null.
        billingManager.recordPayment(promotionId, channel, orderId, signature, iabChannel, new SubsQueryCallback(self));

        BillingManager subsManager = self.billingManager;
        // The package name is read from the raw purchase JSON; optString yields an empty string
        // when the key is missing.
        String packageName = orderInfo.json.optString("packageName");
        String productId = orderInfo.getProductId();
        String paymentId = orderInfo.getPaymentId();
        SubsPurchaseHandler subsPurchaseHandler = new SubsPurchaseHandler(self, licensePresenterView);
        // The expiry query runs on AsyncTasks with a SubsPurchaseHandler as its callback; that
        // handler holds the view captured above.
        BillingManager.QuerySubsExpireTask task =
                new BillingManager.QuerySubsExpireTask(subsManager.context, packageName, productId, paymentId);
        task.callback = subsPurchaseHandler;
        AsyncTasks.execute(task);
    }

    @Override
    public void onTakeView(LicensePresenterView view) {
        // Both managers come from getInstance with the view's context, so later calls share those
        // instances.
        licenseManager = LicenseManager.getInstance(view.getContext());
        billingManager = BillingManager.getInstance(view.getContext());

        // Init IabHelper
        Context context = view.getContext();
        // The public key and region are set only on the Play flavor; other flavors pass null for
        // both to the IabHelper.
        String publicKey = Flavor.isPlayFlavor() ? "YOUR_PLAY_BILLING_PUBLIC_KEY" : null;
        String region = Flavor.isPlayFlavor()
                ? AppConfig.getRegion(LicenseContext.initParamsCallback.getApplication())
                : null;
        IabHelper helper = new IabHelper(context, publicKey, region);
        iabHelper = helper;
        IabHelper.ClientState failedState = IabHelper.ClientState.SetupFailed;
        // Connect the billing client unless the region doesn't support Play Billing
        setup:
        {
            // With no billing client, no connection is started and clientState keeps the value the
            // constructor gave it.
            if (helper.billingClient != null) {
                IabHelper.LOG.d("start IabHelper");
                helper.clientState = IabHelper.ClientState.SettingUp;
                if (helper.region != null) {
                    BillingManager.getInstance(helper.context);
                    // The region is compared with "cn" ignoring case; a match marks setup as
                    // failed and leaves the labeled block, so startConnection is never called.
                    if ("cn".equalsIgnoreCase(helper.region)) {
                        IabHelper.LOG.i("Skip PlayBilling not supported region");
                        helper.clientState = failedState;
                        break setup;
                    }
                }
                // A throwing startConnection also marks SetupFailed, so a later price query fails
                // at once instead of waiting as pending.
                try {
                    helper.billingClient.startConnection(new SetupListener(helper));
                } catch (Exception e) {
                    IabHelper.LOG.e("IabHelper setup :", e);
                    helper.clientState = failedState;
                }
            }
        }
        // Created last; restorePurchase uses it for delayed posts, and purchaseIabPro and
        // restorePurchase both use iabHelper, so onTakeView must come first.
        mainHandler = new Handler();
    }

    public void startPurchase(ServerRepository sku) {
        LicensePresenterView view = this.view;
        if (view == null) {
            return;
        }

        if (sku == null) {
            LOG.w("Sku is not loaded, load sku before start purchase!");
            return;
        }

        // ProSubs items go through the "subs" flow and need the view to be any Activity; every
        // other product type goes through the "inapp" flow.
        if (sku.type == ServerRepository.ProductType.ProSubs) {
            LicensePresenterView licensePresenterView = view;
            if (licensePresenterView == null) {
                return;
            }

            Analytics.getInstance().logEvent("iab_sub_pay_click", Analytics.Params.of("start_pay"));
            License license = licenseManager.getLicense();
            // An existing Pro license skips the billing flow and only refreshes the UI.
            if (license != null && LicenseUtils.isPro(license.getType())) {
                LOG.d("License has already been Pro, skip the purchase action and refresh ui");
                licensePresenterView.showProUpgraded();
                return;
            }
            // sku.data must hold the product id as a String; any other type makes this cast throw
            // ClassCastException.
            String iabProduct = (String) sku.data;
            LOG.d("Play pay for the iabSubProduct: " + iabProduct);
            Analytics instance = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("where", "from_upgrade_sub");
            instance.logEvent("iab_sub_pay_start", params);

            Analytics checkoutInstance = Analytics.getInstance();
            HashMap<String, String> checkoutParams = new HashMap<>();
            checkoutParams.put("where", "from_upgrade_sub");
            checkoutInstance.logEvent("begin_checkout", checkoutParams);

            IabHelper helper = iabHelper;
            Activity licenseActivity = (Activity) licensePresenterView;
            SubsPurchaseListener purchaseListener = new SubsPurchaseListener(this);
            // The listener is set on the helper before the flow starts, so the purchase result
            // from the flow reaches this listener.
            helper.purchaseListener = purchaseListener;
            PurchaseRequest request = new PurchaseRequest();
            request.productId = iabProduct;
            request.productType = "subs";
            int payResult = helper.billingClient.launchBillingFlow(licenseActivity, request);
            IabHelper.LOG.d("Play pay result : " + payResult);
            // A nonzero launch code is reported to the listener at once and the listener is
            // cleared, so no stale listener stays on the helper.
            if (payResult != 0) {
                purchaseListener.onPurchaseFailed(payResult);
                helper.purchaseListener = null;
            }
        } else {
            LicensePresenterView licensePresenterView = view;
            if (licensePresenterView == null) {
                return;
            }

            License license = licenseManager.getLicense();
            if (license != null && LicenseUtils.isPro(license.getType())) {
                LOG.d("License has already been Pro, skip the purchase action and refresh ui");
                licensePresenterView.showProUpgraded();
                return;
            }
            String iabProduct = (String) sku.data;
            LOG.d("Play pay for the iabProduct: " + iabProduct);
            Analytics.getInstance().logEvent("iab_inapp_pay_click", Analytics.Params.of("start_pay"));
            Analytics instance = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("where", "from_upgrade_pro");
            instance.logEvent("iab_inapp_pay_start", params);

            Analytics checkoutInstance = Analytics.getInstance();
            HashMap<String, String> checkoutParams = new HashMap<>();
            checkoutParams.put("where", "from_upgrade_pro");
            checkoutInstance.logEvent("begin_checkout", checkoutParams);

            IabHelper helper = iabHelper;
            // The in-app path casts the view to LicenseUpgradeActivity, a narrower type than the
            // Activity the subscription path needs.
            LicenseUpgradeActivity licenseActivity = (LicenseUpgradeActivity) licensePresenterView;
            InappPurchaseListener purchaseListener = new InappPurchaseListener(this);
            helper.purchaseListener = purchaseListener;
            PurchaseRequest request = new PurchaseRequest();
            request.productId = iabProduct;
            request.productType = "inapp";
            int payResult = helper.billingClient.launchBillingFlow(licenseActivity, request);
            IabHelper.LOG.d("Play pay result : " + payResult);
            if (payResult != 0) {
                purchaseListener.onPurchaseFailed(payResult);
                helper.purchaseListener = null;
            }
        }
    }

    @Override
    public void queryIabProducts(PromoType type, boolean isPlayBillingNotSupported) {
        LicensePresenterView licenseView = this.view;
        if (licenseView == null) {
            return;
        }

        // If Play Billing is unsupported, an unavailable message is shown and no price query
        // starts.
        if (isPlayBillingNotSupported) {
            licenseView.showGpUnavailable();
        } else {
            // The loading state ends through QueryPricesCallback or ExceptionCallback, which
            // queryMultipleIabProducts sets up.
            licenseView.showLoading("waiting_for_purchase_iab");
            IabItemInfoSummary iabItemSummary = null;
            String productItemsJson;
            // Non-Play flavors leave the JSON null, so the summary stays null and
            // queryMultipleIabProducts reports it through ExceptionCallback.
            if (!Flavor.isPlayFlavor()) {
                productItemsJson = null;
            } else {
                HashMap<PromoType, String> productItemsMap = new HashMap<>();
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                // The remote value is read under a key built from "app" and "PlayIabProductItems";
                // if it is null or empty, the built-in JSON below is used instead.
                String remoteItems = remoteConfig.getString(remoteConfig.buildKey("app", "PlayIabProductItems"), null);
                // Only ALL is ever put in this map, so any other PromoType gets null JSON and ends
                // in the exception path; a non-empty remote value is URL-decoded first.
                productItemsMap.put(PromoType.ALL,
                        TextUtils.isEmpty(remoteItems)
                        ? "{\n            \"iab_product_items\": [\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"flatvpn.subscription_1w_01\",\n                    \"subscription_period\": \"1w\"\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"flatvpn.subscription_1m_01\",\n                    \"subscription_period\": \"1m\",\n                    \"discount_percent\": 8\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"flatvpn.subscription_6m_01\",\n                    \"subscription_period\": \"6m\",\n                    \"discount_percent\": 68\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"flatvpn.subscription_1y_01\",\n                    \"subscription_period\": \"1y\",\n                    \"discount_percent\": 77\n                }\n            ],\n            \"recommended_iab_item_id\": \"flatvpn.subscription_1y_01\",            \"show_unit_price\": true,            \"unit_price_period\": \"w\"        }"
                        : URLDecoder.decode(remoteItems));
                productItemsJson = productItemsMap.get(type);
            }

            ArrayList<IabItemInfo> items = new ArrayList<>();
            if (productItemsJson != null) {
                try {
                    // The JSON needs an "iab_product_items" array and a "recommended_iab_item_id";
                    // getString throws if the latter is missing, which leaves the summary null.
                    JSONObject summaryJson = new JSONObject(productItemsJson);
                    JSONArray itemsArray = summaryJson.getJSONArray("iab_product_items");
                    String recommendedId = summaryJson.getString("recommended_iab_item_id");
                    // Unit prices are off unless "show_unit_price" is true; the period then comes
                    // from a one-letter code, e.g. "m" gives MONTH, and unknown codes keep WEEK.
                    boolean showUnitPrice = summaryJson.optBoolean("show_unit_price", false);
                    BillingPeriod.UnitPeriod unitPeriod = BillingPeriod.UnitPeriod.WEEK;
                    if (showUnitPrice) {
                        String periodValue = summaryJson.optString("unit_price_period");
                        switch (periodValue) {
                            case "d":
                                unitPeriod = BillingPeriod.UnitPeriod.DAY;
                                break;
                            case "w":
                                unitPeriod = BillingPeriod.UnitPeriod.WEEK;
                                break;
                            case "m":
                                unitPeriod = BillingPeriod.UnitPeriod.MONTH;
                                break;
                            case "y":
                                unitPeriod = BillingPeriod.UnitPeriod.YEAR;
                                break;
                            default:
                                break;
                        }
                    }
                    int length = itemsArray.length();
                    // Stays 0 when nothing matches; the match ignores case, and if several items
                    // match, the last one wins.
                    int recommendedIndex = 0;
                    for (int i = 0; i < length; i++) {
                        IabItemInfo itemInfo = BillingManager.parseIabItemInfo(itemsArray.getJSONObject(i));
                        if (itemInfo != null) {
                            items.add(itemInfo);
                            // With the built-in JSON, the recommended 1y item is the fourth entry,
                            // so recommendedIndex becomes 3.
                            if (!TextUtils.isEmpty(recommendedId) && itemInfo.productId.equalsIgnoreCase(recommendedId)) {
                                recommendedIndex = i;
                            }
                        }
                    }
                    iabItemSummary = new IabItemInfoSummary(items, recommendedIndex, showUnitPrice, unitPeriod);
                } catch (JSONException e) {
                    BillingManager.LOG.logException(e);
                }
            }

            queryMultipleIabProducts(iabItemSummary);
        }
    }

    private void queryMultipleIabProducts(IabItemInfoSummary iabItemInfoSummary) {
        ExceptionCallback exceptionCallback = new ExceptionCallback(this);
        // A null summary (no JSON, bad JSON) goes to ExceptionCallback, and so does an empty item
        // list below.
        if (iabItemInfoSummary == null) {
            exceptionCallback.onException(new IllegalStateException("iabItemInfoListSummary should not be null"));
            return;
        }
        List<IabItemInfo> iabItemInfoList = iabItemInfoSummary.items;
        if (iabItemInfoList != null && !iabItemInfoList.isEmpty()) {
            // The LinkedHashMap keeps list order by productId; a repeated id keeps its first
            // position but takes the later item.
            Map<String, IabItemInfo> iabItemInfoMap = new LinkedHashMap<>();
            for (IabItemInfo item : iabItemInfoList) {
                iabItemInfoMap.put(item.productId, item);
            }
            IabHelper helper = iabHelper;
            QueryPricesCallback queryPricesCallback =
                    new QueryPricesCallback(this, exceptionCallback, iabItemInfoMap, iabItemInfoSummary);
            // Failed or disposed helpers report Misc at once; Inited or SettingUp store the query
            // as pending; SetupSucceeded queries now; any other state does nothing.
            if (helper.clientState != IabHelper.ClientState.SetupFailed
                    && helper.clientState != IabHelper.ClientState.Disposed) {
                if (helper.clientState != IabHelper.ClientState.Inited
                        && helper.clientState != IabHelper.ClientState.SettingUp) {
                    if (helper.clientState == IabHelper.ClientState.SetupSucceeded) {
                        helper.queryPrices(iabItemInfoList, queryPricesCallback);
                    }
                } else {
                    // Run the query once the setup completes
                    IabHelper.LOG.d("IabHelper is not setup, do query Multiple Iab Products after setup complete");
                    // There is one pending slot, so a second call before setup finishes replaces
                    // the first query and its callback.
                    helper.pendingQueryItems = iabItemInfoList;
                    helper.pendingQueryCallback = queryPricesCallback;
                }
            } else {
                IabHelper.LOG.w("queryPrice failed, mIabClientState: " + helper.clientState);
                queryPricesCallback.onQueryFailed(IabHelper.ErrorCode.Misc);
            }
        } else {
            exceptionCallback.onException(new IllegalStateException("iab product info list should not be empty"));
        }
    }

    /**
     * Checks the user's inventory and then purchases the given in-app product.
     */
    @Override
    public void purchaseIabPro(ServerRepository sku) {
        LicensePresenterView view = this.view;
        if (view == null) {
            return;
        }

        // The network check comes before the click event is logged, so offline taps log nothing.
        if (!ConfigUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkError();
            return;
        }

        Analytics.getInstance().logEvent("click_upgrade_button", Analytics.Params.of("start_purchase_iab_pro"));

        // A null sku returns after the click event is logged and without showing progress.
        if (sku == null) {
            return;
        }

        LicensePresenterView licenseView = this.view;
        if (licenseView == null) {
            return;
        }

        licenseView.showPurchaseProgress("waiting_for_purchase_iab");

        // The start time and the sku go into PurchaseCheckCallback, which receives the inventory
        // result.
        long queryTime = SystemClock.elapsedRealtime();
        iabHelper.queryUserInventoryAsync(new PurchaseCheckCallback(this, queryTime, sku));
    }

    /**
     * Restores the Pro purchase from the user's Play inventory.
     */
    @Override
    public void restorePurchase(final boolean isUserInitiated) {
        LicensePresenterView view = this.view;

        if (view == null) {
            return;
        }

        if (!ConfigUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkError();
            return;
        }

        // Only user-started restores log the click and show progress; silent restores give no UI
        // feedback on failure.
        if (isUserInitiated) {
            Analytics.getInstance().logEvent("click_restore_pro_button", null);
            view.showRestoreProgress("waiting_for_restore_pro");
        }

        // elapsedRealtime is used so that wall-clock changes don't affect the minimum-progress
        // timing.
        final long startTime = SystemClock.elapsedRealtime();
        iabHelper.queryUserInventoryAsync(new IabHelper.InventoryListener() {
            @Override
            public void onSuccess(final Inventory inventory) {
                LicensePresenterView licensePresenterView = LicenseUpgradePresenter.this.view;
                if (licensePresenterView == null) {
                    return;
                }

                // The result is delayed so the progress stays up at least 2000 ms: a 700 ms query
                // waits 1300 ms more, while a 2500 ms query posts with 0 delay.
                if (isUserInitiated) {
                    // Keep the progress shown for at least 2 seconds
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    long delay = 0;
                    if (costTime < 2000) {
                        delay = 2000 - costTime;
                    }

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view is read again inside the Runnable because it can detach
                            // during the delay.
                            LicensePresenterView licenseView = LicenseUpgradePresenter.this.view;
                            if (licenseView == null) {
                                return;
                            }

                            licenseView.dismissRestoreProgress();
                            // A null inventory dismisses the progress and returns without any
                            // other message.
                            if (inventory == null) {
                                LOG.d("User inventory should not be null");
                                return;
                            }

                            // In-app purchases take precedence over subscriptions, and only the
                            // first purchase in each list is used; no purchase shows the
                            // not-purchased message.
                            List<Purchase> inAppPurchases = inventory.inAppPurchases;
                            if (inAppPurchases != null && inAppPurchases.size() > 0) {
                                LOG.d("Go to handleIabProInAppPurchaseInfo");
                                Purchase orderInfo = inAppPurchases.get(0);
                                handleIabProInAppPurchaseInfo(LicenseUpgradePresenter.this, orderInfo);
                            } else {
                                List<Purchase> subsPurchases = inventory.subsPurchases;
                                if (subsPurchases != null && subsPurchases.size() > 0) {
                                    LOG.d("Go to SubsPurchases check handleIabProSubPurchaseInfo");
                                    Purchase orderInfo = subsPurchases.get(0);
                                    handleIabProSubPurchaseInfo(LicenseUpgradePresenter.this, orderInfo);
                                } else {
                                    licenseView.showNoProPurchased();
                                }
                            }
                        }
                    }, delay);
                } else {
                    // The silent path runs at once, with no delay, and shows nothing when no
                    // purchase is found.
                    List<Purchase> inAppPurchases = inventory.inAppPurchases;
                    if (inAppPurchases != null && inAppPurchases.size() > 0) {
                        LOG.d("Go to handleIabProInAppPurchaseInfo");
                        Purchase orderInfo = inAppPurchases.get(0);
                        handleIabProInAppPurchaseInfo(LicenseUpgradePresenter.this, orderInfo);
                    } else {
                        List<Purchase> subsPurchases = inventory.subsPurchases;
                        if (subsPurchases != null && subsPurchases.size() > 0) {
                            LOG.d("Go to SubsPurchases check handleIabProSubPurchaseInfo");
                            Purchase orderInfo = subsPurchases.get(0);
                            handleIabProSubPurchaseInfo(LicenseUpgradePresenter.this, orderInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(final IabHelper.ErrorCode errorCode) {
                LOG.d("Failed to get user inventory");

                // Silent restores only log the failure; user-started ones show a message after the
                // same minimum delay.
                if (isUserInitiated) {
                    // Keep the progress shown for at least 2 seconds
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    long delay = 0;
                    if (costTime < 2000) {
                        delay = 2000 - costTime;
                    }

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LicensePresenterView licenseView = LicenseUpgradePresenter.this.view;
                            if (licenseView == null) {
                                return;
                            }

                            licenseView.dismissRestoreProgress();
                            // ServiceUnavailable gets the billing-unavailable message; every other
                            // error code gets the generic restore failure.
                            if (errorCode == IabHelper.ErrorCode.ServiceUnavailable) {
                                licenseView.showBillingUnavailable();
                            } else {
                                licenseView.showRestoreFailed();
                            }
                        }
                    }, delay);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Detaching disposes the IabHelper, so a presenter needs onTakeView again before any
        // further billing calls.
        dispose();
    }

    @Override
    public void dispose() {
        // Every exception is logged and swallowed, including the NullPointerException when
        // onTakeView never set iabHelper.
        try {
            iabHelper.dispose();
        } catch (Exception e) {
            LOG.logException(e);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false, so this presenter never consumes an activity result.
        return false;
    }

    public interface Callback {
    }

    /**
     * Used as the key for the product-item map in queryIabProducts, where only ALL has an entry.
     */
    public enum PromoType {
        ALL,
        PROMOTION,
        CHRISTMAS,
        SPRING_FESTIVAL
    }
}
