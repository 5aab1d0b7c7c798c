// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): a native
// ad image (c = its Uri).
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class a3 {
    public final Uri c;

    public a3(Uri uri) {
        c = uri;
    }
}
