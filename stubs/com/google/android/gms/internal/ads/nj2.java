// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): creates
// the native ad loader delegate.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class nj2 {
    public nj2(fj2 clientApi, Context context, String adUnitId, ma adapterCreator) {
    }

    public gk2 b(Context context, boolean unused) {
        return new gk2();
    }
}
