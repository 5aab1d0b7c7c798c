/*
 * Opens AppLicenseUpgradeActivity as if launched from MainTitleBar and checks two paths. The first
 * uses a local ApiServer set as the API base URL: it expects four purchase options and a claim
 * quoting USD0.99. A failed purchase must then lead through the payment-failed dialog to the
 * contact dialog, and the entered email must reach /contact_payment_failed. The second path has no
 * server, and restore must find no purchase. After each test, the server, the HeartbeatManager
 * registration and the base URL are reset.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.apiserver.ApiServer;
import app.trial.server.LicenseHelper;

import app.trial.server.HeartbeatManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** A new user sees the prices, a purchase fails politely and the contact form reaches the API; restore finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppLicenseUpgradeActivityTest {
    private ApiServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        EventBus.getDefault().unregister(HeartbeatManager.instance); // MainApplication registers it again next test
        HeartbeatManager.instance = null;
        net.api.host.config.LanguageTags.baseUrl = null;
    }

    static AppLicenseUpgradeActivity open() {
        Intent intent = new Intent().putExtra("license://media", "MainTitleBar");
        AppLicenseUpgradeActivity activity =
                Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        // One second of looper time lets the options load before the caller inspects them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    static DialogFragment dialog(AppLicenseUpgradeActivity activity, String tag) {
        // Dialog fragments are added by transactions that may still be pending. Running them first
        // lets findFragmentByTag see a dialog that was just shown.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void pricesThenFailedPurchaseSendsContactForm() throws Exception {
        // Port 0 lets the server choose a free port, and server.url() reports it.
        server = new ApiServer(new File(ApiServer.DEFAULT_DATA)).start(0);
        net.api.host.config.LanguageTags.baseUrl = server.url();
        AppLicenseUpgradeActivity activity = open();

        RecyclerView options = activity.findViewById(R.id.rv_upgrade_options);
        assertEquals(4, options.getAdapter().getItemCount());
        String claim = ((TextView) activity.findViewById(R.id.tv_claim)).getText().toString();
        assertTrue(claim, claim.contains("USD0.99"));

        // RecyclerView creates child views only during layout, so this measure and layout at 1000
        // by 2000 gives getChildAt(0) a view to click.
        options.measure(1000, 2000);
        options.layout(0, 0, 1000, 2000);
        options.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clicking the first option must end in the payment-failed dialog, found by its tag.
        DialogFragment failed = dialog(activity, "PaymentFailedDialogFragment");
        failed.getDialog().findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DialogFragment contact = dialog(activity, "ContactUsDialogFragment");
        ((EditText) contact.getDialog().findViewById(R.id.et_email)).setText("user@mail.example");
        contact.getDialog().findViewById(R.id.btn_action).performClick();
        // Sending the contact form completes off the main thread. The loop polls up to 100 times,
        // with 100 ms real sleeps, until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.keep_in_touch), ShadowToast.getTextOfLatestToast());
        assertEquals("user@mail.example", server.requests("/contact_payment_failed").get(0).get("email"));
        // A failed purchase must leave the user unlicensed.
        assertFalse(LicenseHelper.isLicensed(activity));
    }

    @Test
    public void restoreWithNothingBoughtSaysSo() {
        AppLicenseUpgradeActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.ll_title_right_buttons)).getChildAt(0).performClick();
        // Three seconds of looper time lets the restore query finish and show its toast.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseHelper.isLicensed(activity));
    }
}
