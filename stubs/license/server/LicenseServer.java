// Stand-in for the licence server that records Play payments and answers subscription states.
// There is no such server here: it refuses every payment record and reports no active
// subscription, so nothing here grants a licence.
package license.server;

/**
 * Every argument to either method is ignored, and the results are fixed.
 */
public class LicenseServer {

    /**
     * Always refused.
     */
    public static boolean recordPayment(String promotionId, String channel, String orderId, String paymentId,
                                        String iabChannel) {
        return false;
    }

    /**
     * The expiry time in ms of an active subscription; always -1: not active.
     */
    public static long querySubsExpireTime(String packageName, String productId, String paymentId) {
        return -1;
    }
}
