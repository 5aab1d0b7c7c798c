// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): turns a
// request into its parcel.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class yi2 {
    public static zzvi a(Context context, zl2 request) {
        return new zzvi();
    }
}
