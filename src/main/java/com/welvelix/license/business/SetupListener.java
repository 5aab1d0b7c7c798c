/*
 * Receives the billing connection result for an IabHelper and records it in clientState. If a
 * price query was parked while connecting, it either runs the query now or fails it with the
 * mapped error code.
 */
package com.welvelix.license.business;

import play.billing.client.api.BillingClient;

/**
 * Records the result of the billing connection and runs a price query that waited for it.
 */
public class SetupListener implements BillingClient.ConnectionListener {
    public final IabHelper helper;

    public SetupListener(IabHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSetupFinished(int responseCode) {
        // After dispose the result is ignored, so Disposed is never overwritten and no callback
        // runs.
        if (helper.clientState == IabHelper.ClientState.Disposed) {
            return;
        }
        IabHelper.LOG.d("Billing setup finished, code: " + responseCode);
        helper.clientState = responseCode == BillingClient.OK
                ? IabHelper.ClientState.SetupSucceeded : IabHelper.ClientState.SetupFailed;
        IabHelper.PricesListener callback = helper.pendingQueryCallback;
        if (callback == null) {
            return;
        }
        // Cleared before the query starts so the parked callback runs only once, even if another
        // setup result arrives.
        helper.pendingQueryCallback = null;
        if (helper.clientState == IabHelper.ClientState.SetupSucceeded) {
            helper.queryPrices(helper.pendingQueryItems, callback);
        } else {
            callback.onQueryFailed(IabHelper.toErrorCode(responseCode));
        }
        // The items were already passed to queryPrices, so dropping the reference here does not
        // affect the running query.
        helper.pendingQueryItems = null;
    }
}
