// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): a rewarded
// video request parcel.
package com.google.android.gms.internal.ads;

public class zzaue {
    public zzaue(zzvi request, String adUnitId) {
    }
}
