// Stand-in for the Play Billing purchase request (see BillingClient).
package play.billing.client.api;

public class PurchaseRequest {
    public String productId;
    /**
     * "inapp" or "subs".
     */
    public String productType;
}
