// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// request data of an ad request.
package com.google.android.gms.internal.ads;

public class zl2 {
    public zl2(cm2 builder) {
    }
}
