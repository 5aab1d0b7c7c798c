// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// request builder data (d = test device ids).
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

public class cm2 {
    public final Set<String> d = new HashSet<>();
}
