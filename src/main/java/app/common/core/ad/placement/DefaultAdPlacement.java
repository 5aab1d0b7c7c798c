/*
 * Concrete placement using only the base attach behavior, with no native layout hooks.
 */
package app.common.core.ad.placement;

import android.content.Context;

public class DefaultAdPlacement extends BaseAdPlacement {

    public DefaultAdPlacement(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
