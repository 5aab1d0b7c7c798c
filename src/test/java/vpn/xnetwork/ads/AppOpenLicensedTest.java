/*
 * Makes the user licensed by adding a lifetime in-app purchase to the billing client and restoring
 * it through the presenter of AppLicenseUpgradeActivity. It then checks that no app-open ad is
 * shown, either when Main returns to the front or on a fresh launch through LandingActivity. It
 * starts from AppOpenAdTest.firstRun, so without the license the launch would qualify for the ad.
 */
package vpn.xnetwork.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.trial.server.LicenseHelper;
import play.billing.client.api.BillingClient;
import play.billing.client.api.Purchase;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;
import vpn.xnetwork.main.ui.activity.LandingActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;

/** A licensed user sees no app-open ad, neither at launch nor back to front. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenLicensedTest {
    @Test
    public void licensedUserSeesNone() throws Exception {
        ActivityController<MainActivity> main = AppOpenAdTest.firstRun();
        // The purchase is added before the upgrade screen opens, so the restore below can find it.
        BillingClient.addPurchase("inapp", new Purchase(
                "{\"orderId\": \"GPA.1\", \"productId\": \"flatvpn.lifetime\", \"purchaseToken\": \"t\"}"));
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class).setup().get();
        // One second of looper time lets the screen finish its startup work before the restore is
        // triggered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        upgrade.getPresenter().restorePurchase(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(LicenseHelper.isLicensed(upgrade));

        // A null result means that returning to Main started no back-to-front ad screen.
        assertNull(BackToFrontTest.leaveAndReturn(main));
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), AppOpenAdTest.waitForNext(landing).getComponent().getClassName());
        // adShown scans every log line since firstRun cleared them, so this covers both the return
        // to Main and the new launch.
        assertFalse(AppOpenAdTest.adShown());
    }
}
