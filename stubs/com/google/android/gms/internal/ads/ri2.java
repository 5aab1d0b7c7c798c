// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): wraps an
// AdListener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class ri2 {
    public final AdListener a;

    public ri2(AdListener listener) {
        a = listener;
    }
}
