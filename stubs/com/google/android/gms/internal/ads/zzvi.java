// Stand-in for a Google Mobile Ads internal class (the SDK is not on this machine): the ad request
// parcel. No server reads it.
package com.google.android.gms.internal.ads;

public class zzvi {
}
