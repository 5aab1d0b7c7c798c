// Stand-in for MoPub's GDPR consent manager: GDPR applies only when forced (there is no server to say so);
// the consent dialog has no UI here, so loading it reports loaded and showing it shows nothing (see MoPub).
package com.mopub.common.privacy;

import com.mopub.common.MoPub;

public class PersonalInfoManager {
    private boolean gdprForced;
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    public Boolean gdprApplies() {
        return gdprForced;
    }

    public void forceGdprApplies() {
        gdprForced = true;
    }

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public boolean canCollectPersonalInformation() {
        return !gdprForced || status == ConsentStatus.EXPLICIT_YES;
    }

    public boolean shouldShowConsentDialog() {
        return gdprForced && status == ConsentStatus.UNKNOWN;
    }

    public void grantConsent() {
        status = ConsentStatus.EXPLICIT_YES;
    }

    public void changeConsentStateFromDialog(ConsentStatus newStatus) {
        status = newStatus;
    }

    public void loadConsentDialog(ConsentDialogListener l) {
        MoPub.post(l::onConsentDialogLoaded);
    }

    public boolean showConsentDialog() {
        // Always false and no dialog appears; MoPub shows its loaded dialog and returns true.
        return false;
    }
}
