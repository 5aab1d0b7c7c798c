// Stand-in for a Google Mobile Ads internal class (the SDK is not on this machine): a rewarded video
// request parcel.
package com.google.android.gms.internal.ads;

public class zzaue {
    public zzaue(zzvi request, String adUnitId) {
    }
}
