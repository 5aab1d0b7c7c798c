// Stand-in for an AdColony banner: a plain view (see AdColony).
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public final AdColonyAdSize size;

    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        this.size = size;
    }

    public boolean destroy() {
        removeAllViews();
        return true;
    }
}
