/*
 * Checks that both ways into the privacy policy start PrivacyPolicyActivity and that the activity
 * loads the policy address into its WebView. loadedUrl takes the started Intent, asserts its
 * target, builds the activity from it and returns the address the WebView shadow last loaded.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The agreement's link and Settings' item open the policy page in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    /**
     * Both entry points must end on this same page.
     */
    private static final String URL = "https://docs.example/vpn/privacy_policy.html";

    private static String loadedUrl(Intent intent) {
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        return shadowOf(policy.webView).getLastLoadedUrl();
    }

    @Test
    public void agreementLinkAndSettingsItemOpenPolicy() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        TextView text = agreement.findViewById(R.id.tv_agree_to_privacy_policy);
        Spanned shown = (Spanned) text.getText();
        assertEquals("By continuing you agree to our Privacy Policy.", shown.toString());
        // The agreement text carries a clickable span, and the first one must cover exactly the
        // words Privacy Policy.
        ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
        // The span's onClick starts the policy screen, whose Intent is then read from the shadow's
        // queue of started activities.
        link.onClick(text);
        assertEquals(URL, loadedUrl(shadowOf(agreement).getNextStartedActivity()));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ViewGroup) settings.findViewById(R.id.tl_info)).getChildAt(0).performClick();
        assertEquals(URL, loadedUrl(shadowOf(settings).getNextStartedActivity()));
    }
}
