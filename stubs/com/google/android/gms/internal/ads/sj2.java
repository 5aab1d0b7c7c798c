// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the holder
// of the ClientApi (j.b).
package com.google.android.gms.internal.ads;

public class sj2 {
    public static final sj2 j = new sj2();

    public final fj2 b = new fj2();
}
