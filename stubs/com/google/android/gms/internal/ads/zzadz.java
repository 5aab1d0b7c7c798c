// Stand-in for a Google Mobile Ads internal class (the SDK is not on this machine): the native ad
// options parcel.
package com.google.android.gms.internal.ads;

import e.i.b.c.a.x.d_2;

public class zzadz {
    public zzadz(d_2 options) {
    }
}
