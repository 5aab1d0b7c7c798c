// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): RewardItem (b = type, a = amount).
package e.i.b.c.f.a;

public class lg {
    public String b() {
        return "reward";
    }

    public int a() {
        return 1;
    }
}
