// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): a native ad image (c = its Uri).
package e.i.b.c.f.a;

import android.net.Uri;

public class a3 {
    public final Uri c;

    public a3(Uri uri) {
        c = uri;
    }
}
