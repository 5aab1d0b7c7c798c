/*
 * Wraps a BillingClient for the licence screens and runs every query as a chain of asynchronous
 * callbacks. queryPrices asks for subscription prices first and, only if that succeeds, for in-app
 * prices, then hands the joined list to one PricesListener. queryUserInventoryAsync does the same
 * for owned purchases, in-app first, and fills one Inventory. clientState is shared with
 * SetupListener, which sets it when the connection result arrives and runs any price query parked
 * in pendingQueryItems and pendingQueryCallback. dispose marks the helper Disposed and drops the
 * client, so callbacks still in flight see a null client and fail.
 */
package com.welvelix.license.business;

import android.content.Context;

import com.welvelix.license.business.iab.Inventory;
import com.welvelix.license.business.model.IabItemInfo;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.Logger;
import play.billing.client.api.BillingClient;
import play.billing.client.api.ProductDetails;
import play.billing.client.api.Purchase;

/**
 * Drives the Play Billing client: connection state, price queries, the user's inventory and the
 * purchase listener of the running purchase flow.
 */
public class IabHelper {
    public static final Logger LOG = Logger.create("IabHelper");

    /**
     * Holds the application context rather than the one passed in, so the helper does not keep a
     * passed-in Activity alive.
     */
    public final Context context;
    public final String publicKey;
    public final String region;
    public BillingClient billingClient;
    /**
     * Starts at Inited. SetupListener moves it to SetupSucceeded or SetupFailed, and dispose moves
     * it to Disposed. Only SetupSucceeded lets queryUserInventoryAsync run.
     */
    public ClientState clientState = ClientState.Inited;
    /**
     * Receives the outcome of the running purchase flow; dispose clears it so no result reaches a
     * closed screen.
     */
    public PurchaseListener purchaseListener;
    /**
     * A price query asked for before the setup finished; SetupListener runs it.
     */
    public List<IabItemInfo> pendingQueryItems;
    /**
     * Pairs with pendingQueryItems. SetupListener checks this field, not the items, to decide
     * whether a query is waiting.
     */
    public PricesListener pendingQueryCallback;

    public IabHelper(Context context, String publicKey, String region) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
        this.region = region;
        this.billingClient = new BillingClient();
    }

    /**
     * Only BILLING_UNAVAILABLE maps to ServiceUnavailable; every other code, OK included, becomes
     * Misc.
     */
    public static ErrorCode toErrorCode(int responseCode) {
        return responseCode == BillingClient.BILLING_UNAVAILABLE ? ErrorCode.ServiceUnavailable : ErrorCode.Misc;
    }

    /**
     * Queries the prices of the subscriptions and then of the in-app products among the items.
     */
    public void queryPrices(List<IabItemInfo> items, final PricesListener listener) {
        // Splits product ids by IabItemInfo.isSubs. An item with type "SUBS" goes to subsIds;
        // anything else, even a null type, goes to inappIds.
        final List<String> subsIds = new ArrayList<>();
        final List<String> inappIds = new ArrayList<>();
        for (IabItemInfo item : items) {
            (item.isSubs() ? subsIds : inappIds).add(item.productId);
        }
        billingClient.queryPrices("subs", subsIds, new BillingClient.PricesListener() {
            @Override
            public void onPricesLoaded(int subsCode, final List<ProductDetails> subsDetails) {
                // Covers a dispose that happened while the subs query ran. If the code is OK but
                // there is no client, the listener gets toErrorCode(OK), which is Misc.
                if (subsCode != BillingClient.OK || billingClient == null) {
                    LOG.w("Fail to query subs prices, code: " + subsCode);
                    listener.onQueryFailed(toErrorCode(subsCode));
                    return;
                }
                // Runs only after the subs query succeeded, so one failure gives a single
                // onQueryFailed and no in-app query.
                billingClient.queryPrices("inapp", inappIds, new BillingClient.PricesListener() {
                    @Override
                    public void onPricesLoaded(int inappCode, List<ProductDetails> inappDetails) {
                        if (inappCode != BillingClient.OK) {
                            LOG.w("Fail to query inapp prices, code: " + inappCode);
                            listener.onQueryFailed(toErrorCode(inappCode));
                            return;
                        }
                        // The result holds the subs details first, then the in-app details;
                        // subsDetails is captured from the outer callback.
                        List<ProductDetails> all = new ArrayList<>(subsDetails);
                        all.addAll(inappDetails);
                        listener.onQuerySucceeded(all);
                    }
                });
            }
        });
    }

    /**
     * Loads the owned in-app products and subscriptions.
     */
    public void queryUserInventoryAsync(final InventoryListener listener) {
        // Fails at once with ServiceUnavailable while the connection is not set up, has failed, or
        // the helper is disposed.
        if (clientState != ClientState.SetupSucceeded || billingClient == null) {
            LOG.w("queryUserInventory failed, clientState: " + clientState);
            listener.onFailure(ErrorCode.ServiceUnavailable);
            return;
        }
        // Both nested callbacks share one Inventory, so the listener gets it only after both lists
        // are filled; a failure in either step drops it.
        final Inventory inventory = new Inventory();
        billingClient.queryPurchases("inapp", new BillingClient.PurchasesListener() {
            @Override
            public void onPurchasesLoaded(int inappCode, List<Purchase> inappPurchases) {
                if (inappCode != BillingClient.OK || billingClient == null) {
                    listener.onFailure(toErrorCode(inappCode));
                    return;
                }
                inventory.inAppPurchases.addAll(inappPurchases);
                billingClient.queryPurchases("subs", new BillingClient.PurchasesListener() {
                    @Override
                    public void onPurchasesLoaded(int subsCode, List<Purchase> subsPurchases) {
                        if (subsCode != BillingClient.OK) {
                            listener.onFailure(toErrorCode(subsCode));
                            return;
                        }
                        inventory.subsPurchases.addAll(subsPurchases);
                        listener.onSuccess(inventory);
                    }
                });
            }
        });
    }

    public void dispose() {
        LOG.d("dispose IabHelper");
        // Disposed is set first because SetupListener returns early on this state, so a late
        // connection result no longer runs the pending query.
        clientState = ClientState.Disposed;
        billingClient = null;
        purchaseListener = null;
        pendingQueryItems = null;
        pendingQueryCallback = null;
    }

    public enum ClientState {
        Inited,
        SettingUp,
        SetupSucceeded,
        SetupFailed,
        Disposed
    }

    public enum ErrorCode {
        Misc,
        ServiceUnavailable
    }

    public interface InventoryListener {
        void onSuccess(Inventory inventory);

        void onFailure(ErrorCode errorCode);
    }

    public interface PricesListener {
        void onQuerySucceeded(List<ProductDetails> details);

        void onQueryFailed(ErrorCode errorCode);
    }

    public interface PurchaseListener {
        void onPurchaseFailed(int responseCode);
    }
}
