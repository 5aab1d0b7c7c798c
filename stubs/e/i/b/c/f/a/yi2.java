// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): turns a request into its parcel.
package e.i.b.c.f.a;

import android.content.Context;

import com.google.android.gms.internal.ads.zzvi;

public class yi2 {
    public static zzvi a(Context context, zl2 request) {
        return new zzvi();
    }
}
