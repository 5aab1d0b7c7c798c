// Stand-in for Google Mobile Ads (no served SDK version fits the code): MediaContent.
package com.google.android.gms.ads;

public interface MediaContent {
}
