/*
 * Adapts the shared license upgrade screen to this app: a header image, a source name read from
 * the launching intent, a licensed check, a recolored title bar and a payment-failure dialog. Two
 * dialog fragments are nested here. One reports the failed payment and offers contact or close.
 * The other is a contact form whose submit button is enabled only for a valid email address.
 */
package vpn.xnetwork.main.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.dialog.ThemedDialogFragment;
import license.upgrade.ui.LicenseUpgradeActivity;
import app.trial.server.LicenseHelper;
import m.b.e.listeners.ContactSubmitListener;
import m.b.e.listeners.ContactUsAccountListener;
import m.b.e.listeners.ContactUsOpenListener;
import m.b.e.listeners.DismissDialogListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AppLicenseUpgradeActivity extends LicenseUpgradeActivity {

    /**
     * Same value as Activity.RESULT_CANCELED, which is 0.
     */
    public static final int RESULT_NONE = 0;

    @Override
    public int getHeaderImageRes() {
        return R.mipmap.ic_launcher;
    }

    /**
     * Null when the activity was started without an intent or without the extra.
     */
    public String licenseMedia;

    @Override
    public void showPaymentFailed(String msg) {
        PaymentFailedDialog frag = new PaymentFailedDialog();
        // Not cancelable, so back presses and outside taps do not close it.
        frag.setCancelable(false);
        frag.showDialog(this, "PaymentFailedDialogFragment");
    }

    @Override
    public String getSourceName() {
        return licenseMedia;
    }

    @Override
    public boolean isLicensed() {
        return LicenseHelper.isLicensed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getSourceName already has the value if the base class
        // asks for it during creation.
        Intent intent = getIntent();
        if (intent != null) {
            licenseMedia = intent.getStringExtra("license://media");
        }

        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The status bar takes the primary color, while the title bar background is set
        // transparent and its tint white.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.th_primary));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.transparent);
        configure.setTintColorRes(R.color.white);
        configure.apply();
    }

    public static class PaymentFailedDialog extends ThemedDialogFragment<AppLicenseUpgradeActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common, null);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            Button btnAction = view.findViewById(R.id.btn_action);
            View btnClose = view.findViewById(R.id.btn_close);
            tvTitle.setText(R.string.dialog_title_payment_failed);
            tvMsg.setText(R.string.dialog_msg_payment_failed);
            btnClose.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.contact_us);
            btnAction.setOnClickListener(new ContactUsOpenListener(this));
            btnClose.setOnClickListener(new DismissDialogListener(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            // Hides the builder's own title; the inflated layout carries its own title view.
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    public static class ContactPaymentFailedDialog extends ThemedDialogFragment<AppLicenseUpgradeActivity> {

        public Handler handler;
        public EditText emailEditText;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a result with request code 27 and RESULT_OK fills the email field. data is read
            // without a null check, so such a result must carry an intent.
            if (requestCode == 27 && resultCode == RESULT_OK) {
                String selectedAccount = data.getStringExtra("authAccount");
                emailEditText.setText(selectedAccount);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The no-argument constructor binds to the current thread's looper, here the one
            // running onCreateDialog.
            handler = new Handler();
            View view = View.inflate(getContext(), R.layout.dialog_contact_payment_failed, null);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            emailEditText = view.findViewById(R.id.et_email);
            TextView tvUseGoogleAccount = view.findViewById(R.id.tv_use_google_account);
            Button btnAction = view.findViewById(R.id.btn_action);
            // Disabled until the watcher below sees a valid address.
            btnAction.setEnabled(false);

            tvTitle.setText(R.string.contact_us);
            tvMsg.setText(R.string.dialog_msg_payment_failed);

            emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    btnAction.setEnabled(Patterns.EMAIL_ADDRESS.matcher(s).matches());
                }
            });

            boolean hasGoogleAccount = false;
            // Below API 26 the Play services check is skipped and the option counts as
            // unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasGoogleAccount =
                        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
            }
            tvUseGoogleAccount.setVisibility(hasGoogleAccount ? View.VISIBLE : View.GONE);
            // Hidden regardless of the check above
            tvUseGoogleAccount.setVisibility(View.GONE);
            // The listener is attached but cannot fire while the view stays GONE.
            tvUseGoogleAccount.setOnClickListener(new ContactUsAccountListener(this));

            btnAction.setOnClickListener(new ContactSubmitListener(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }
}
