// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the ad
// request parcel. No server reads it.
package com.google.android.gms.internal.ads;

public class zzvi {
}
