// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): holds the RewardedVideoAdListener (a).
package e.i.b.c.f.a;

import e.i.b.c.a.c0.c_2;

public class mg {
    public c_2 a;
}
