// Stand-in for the Play Billing client that IabHelper drives: there is no store here. It answers
// unpaid: setup succeeds, each product id asked gets a price, the purchase lists are empty and a
// purchase flow fails. Only a test's own addPurchase call puts a purchase in the lists.
package play.billing.client.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * Purchases by product type ("inapp" or "subs"); filled only by tests.
     */
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ConnectionListener {
        void onSetupFinished(int responseCode);
    }

    public interface PricesListener {
        void onPricesLoaded(int responseCode, List<ProductDetails> details);
    }

    public interface PurchasesListener {
        void onPurchasesLoaded(int responseCode, List<Purchase> purchases);
    }

    public static synchronized void addPurchase(String productType, Purchase purchase) {
        List<Purchase> list = purchases.get(productType);
        if (list == null) {
            list = new ArrayList<>();
            purchases.put(productType, list);
        }
        list.add(purchase);
    }

    public void startConnection(final ConnectionListener listener) {
        // Setup reports OK even with no store present, where the real client can report
        // BILLING_UNAVAILABLE.
        handler.post(() -> listener.onSetupFinished(OK));
    }

    public void queryPrices(String productType, List<String> productIds, final PricesListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            // Every id gets a fixed USD 0.99 price, even one the store would not know, where Play
            // leaves unknown ids out.
            details.add(new ProductDetails(productId, productType, "USD", 0.99));
        }
        handler.post(() -> listener.onPricesLoaded(OK, details));
    }

    public void queryPurchases(String productType, final PurchasesListener listener) {
        final List<Purchase> result;
        synchronized (BillingClient.class) {
            List<Purchase> list = purchases.get(productType);
            result = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        handler.post(() -> listener.onPurchasesLoaded(OK, result));
    }

    /**
     * There is no payment sheet to show, so every flow fails at once.
     */
    public int launchBillingFlow(Activity activity, PurchaseRequest request) {
        return BILLING_UNAVAILABLE;
    }
}
