// Stand-in for Google Mobile Ads (no served SDK version fits the code): AdLoader, built from its
// loader delegate (a = context, b = the delegate).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.gk2;

public class AdLoader {
    public final Context a;
    public final gk2 b;

    public AdLoader(Context context, gk2 loader) {
        a = context;
        b = loader;
    }
}
