/*
 * Identifies an ad presenter by ad unit id and type and decides which id it displays. For
 * interstitial and native-and-banner units with MVP enabled in AdConfigHelper, the display id
 * comes from the configured MVP presenter and usesProviderId is set; otherwise the display id is
 * the ad unit id itself. Equality, hashing and the text form all use the fields the constructor
 * sets.
 */
package ad.provider.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.provider.AdConfigHelper;
import ad.presenter.AdType;

import java.util.Objects;

public class AdPresenterEntity {
    public boolean usesProviderId = false;
    public String displayId;
    public AdType adType;
    public String adUnitId;

    public AdPresenterEntity(@NonNull String adUnitId, @NonNull AdType adType) {
        this.adUnitId = adUnitId;
        this.adType = adType;

        if (adType == AdType.Interstitial && AdConfigHelper.isMvpEnabled(adUnitId, adType)) {
            displayId = AdConfigHelper.getMvpAdPresenter(this.adUnitId);
            // A null or empty MVP presenter is stored as "", so displayId is never null on the MVP
            // path.
            if (TextUtils.isEmpty(displayId)) {
                displayId = "";
            }
            usesProviderId = true;
        } else if (this.adType == AdType.NativeAndBanner && AdConfigHelper.isMvpEnabled(this.adUnitId, this.adType)) {
            displayId = AdConfigHelper.getMvpAdPresenter(this.adUnitId);
            if (TextUtils.isEmpty(displayId)) {
                displayId = "";
            }
            usesProviderId = true;
        } else {
            // Non-MVP entities, and all other ad types, display their own ad unit id and keep
            // usesProviderId false.
            displayId = this.adUnitId;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdPresenterEntity)) {
            return false;
        }

        AdPresenterEntity presenter = (AdPresenterEntity) obj;
        // adType is not compared, so two entities that differ only in type are equal; hashCode
        // uses the same three fields to stay consistent with this.
        return usesProviderId == presenter.usesProviderId
                && TextUtils.equals(presenter.displayId, displayId)
                && TextUtils.equals(presenter.adUnitId, adUnitId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(usesProviderId, displayId, adUnitId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With displayId "d", usesProviderId true and adUnitId "u", this gives "[d(u), Type: L]"
        // where L is the type's label; without the flag the "(u)" part is omitted.
        builder.append("[").append(displayId).append(usesProviderId ? String.format("(%s)", adUnitId) : "").append(", Type: ").append(adType.label).append("]");
        return builder.toString();
    }
}
