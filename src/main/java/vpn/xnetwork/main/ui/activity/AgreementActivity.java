/*
 * Shows the agreement screen with an accept button and a privacy-policy line, in which the
 * bracketed part of the string resource becomes a clickable link.
 */
package vpn.xnetwork.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.common.base.util.LinkSpan;

import app.base.activity.PresenterActivity;
import m.b.e.listeners.AgreementAcceptListener;
import m.b.e.listeners.AgreementPrivacyListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AgreementActivity extends PresenterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        findViewById(R.id.btn_agree).setOnClickListener(new AgreementAcceptListener(this));

        TextView tvPrivacyPolicy = findViewById(R.id.tv_agree_to_privacy_policy);
        String continueToAgree = getString(R.string.continue_to_agree_privacy_policy);

        int linkTextColor = ContextCompat.getColor(this, R.color.half_transparent_white);
        AgreementPrivacyListener agreementPrivacyListener = new AgreementPrivacyListener(this);

        // The text between "[" and "]" becomes a clickable link
        int linkStart = continueToAgree.indexOf("[");
        // The minus one accounts for the removed "[" shifting the text left. In "Read [Policy]
        // now", linkStart is 5 and "]" is at 12, so linkEnd is 11 and "Policy" spans 5 to 11 in
        // "Read Policy now". Empty brackets give linkEnd equal to linkStart and fall back to the
        // raw text.
        int linkEnd = continueToAgree.indexOf("]") - 1;
        if (linkStart >= 0 && linkEnd > linkStart) {
            String plainText = continueToAgree.replace("[", "").replace("]", "");
            SpannableString spannable = new SpannableString(plainText);
            spannable.setSpan(new LinkSpan(agreementPrivacyListener, spannable, linkTextColor), linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod the span receives no clicks.
            tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrivacyPolicy.setText(spannable);
            // Stops the tapped link from flashing a highlight.
            tvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        } else {
            tvPrivacyPolicy.setText(continueToAgree);
        }
    }
}
