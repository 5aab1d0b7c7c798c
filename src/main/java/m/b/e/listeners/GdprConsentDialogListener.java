/*
 * MoPub consent-dialog callbacks for the main screen. Once the dialog loads, a remote config flag
 * chooses between recording consent directly and showing the dialog; a load failure is only logged
 * with its error name and integer code.
 */
package m.b.e.listeners;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import lib.common.config.RemoteConfig;
import vpn.xnetwork.main.ui.activity.MainActivity;

public class GdprConsentDialogListener implements ConsentDialogListener {
    public final MainActivity activity;
    public final PersonalInfoManager consentManager;

    public GdprConsentDialogListener(MainActivity mainActivity, PersonalInfoManager personalInfoManager) {
        this.activity = mainActivity;
        this.consentManager = personalInfoManager;
    }

    @Override
    public void onConsentDialogLoaded() {
        MainActivity.LOG.debug("Ready to show GDPR consent dialog");
        // With the flag's default of true, the dialog is not shown and consent is set to
        // EXPLICIT_YES through the dialog-result method.
        if (RemoteConfig.getInstance().getBoolean("app", "GrantGdprByLanding", true)) {
            this.consentManager.changeConsentStateFromDialog(ConsentStatus.EXPLICIT_YES);
        } else {
            this.consentManager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
        MainActivity.LOG.warn("Fail to load GDPR consentDialog, error: " + moPubErrorCode + ", code: " + moPubErrorCode.getIntCode());
    }
}
