// Stand-in for a Play Billing product with its price (see BillingClient).
package play.billing.client.api;

public class ProductDetails {
    public final String productId;
    public final String productType;
    public final String currencyCode;
    public final double price;

    public ProductDetails(String productId, String productType, String currencyCode, double price) {
        this.productId = productId;
        this.productType = productType;
        this.currencyCode = currencyCode;
        this.price = price;
    }
}
