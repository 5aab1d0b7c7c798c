// Stand-in for MoPub's helper that draws a native ad into a view (see com.mopub.common.MoPub).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    /** The ViewBinder argument is unused: the ad's renderer knows its layout. */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return nativeAd.createAndRenderView(parent);
    }
}
