// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the request builder data (d = test device ids).
package e.i.b.c.f.a;

import java.util.HashSet;
import java.util.Set;

public class cm2 {
    public final Set<String> d = new HashSet<>();
}
