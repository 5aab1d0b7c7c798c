// Stand-in for a Play Billing purchase record, read from its JSON (see BillingClient).
package play.billing.client.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson;
    public final JSONObject json;

    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    /**
     * The purchase token.
     */
    public String getPaymentId() {
        return json.optString("purchaseToken");
    }
}
