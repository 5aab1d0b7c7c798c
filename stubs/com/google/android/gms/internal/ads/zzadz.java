// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the native
// ad options parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class zzadz {
    public zzadz(NativeAdOptions options) {
    }
}
