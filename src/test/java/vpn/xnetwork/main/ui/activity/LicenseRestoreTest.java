/*
 * Runs the restore action on the licence upgrade screen twice against a fake billing client. The
 * first run has only a weekly subscription, and the second adds an in-app lifetime purchase.
 * restore clicks the first title-bar button and waits for the toast that reports the result. Each
 * step checks the toast text and the licence state, and the last also checks the upgraded view and
 * the ad policy.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import ad.presenter.AdType;
import ad.provider.model.AdPresenterEntity;
import ads.provider.AdShowPolicy;
import app.trial.server.LicenseHelper;
import play.billing.client.api.BillingClient;
import play.billing.client.api.Purchase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** Restore grants Pro for an in-app purchase only; a subscription the licence server refuses grants nothing. */
@RunWith(RobolectricTestRunner.class)
public class LicenseRestoreTest {
    private static void restore(AppLicenseUpgradeActivity activity) throws InterruptedException {
        // Earlier toasts are cleared so the wait ends only on this restore's toast.
        ShadowToast.reset();
        ((ViewGroup) activity.findViewById(R.id.ll_title_right_buttons)).getChildAt(0).performClick();
        // Polls up to 100 times, advancing the looper 100 ms and sleeping 50 ms each time. It
        // returns even if no toast came, leaving the check to the caller.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void restoreGrantsOnlyWhatWasBought() throws Exception {
        AdPresenterEntity ad = new AdPresenterEntity("I_TEST", AdType.Interstitial);
        // The interstitial is allowed before any purchase, so the later false result comes from
        // the licence.
        assertTrue(AdShowPolicy.isEnabledAndNotInDelay(ad));

        BillingClient.addPurchase("subs", new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"flatvpn.subscription_1w_01\",\"purchaseToken\":\"t1\"}"));
        AppLicenseUpgradeActivity activity = AppLicenseUpgradeActivityTest.open();
        restore(activity);
        assertEquals(activity.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseHelper.isLicensed(activity));

        BillingClient.addPurchase("inapp", new Purchase(
                "{\"orderId\":\"GPA.2\",\"productId\":\"flatvpn.lifetime\",\"purchaseToken\":\"t2\"}"));
        // The second restore sees both purchases, and the in-app one is enough to grant Pro.
        restore(activity);
        assertEquals(activity.getString(R.string.dialog_message_license_upgraded), ShadowToast.getTextOfLatestToast());
        assertTrue(LicenseHelper.isLicensed(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_upgraded).getVisibility());
        assertFalse(AdShowPolicy.isEnabledAndNotInDelay(ad));
    }
}
