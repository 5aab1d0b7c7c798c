// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the SDK's
// main-thread handler, on which every stand-in callback runs.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class vj {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
