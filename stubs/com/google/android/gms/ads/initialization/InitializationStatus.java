// Stand-in for Google Mobile Ads (no served SDK version fits the code): InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
