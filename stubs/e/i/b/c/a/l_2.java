// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): FullScreenContentCallback. a = dismissed, b = failed to show, c = showed.
package e.i.b.c.a;

public abstract class l_2 {
    public abstract void a();

    public abstract void b(a adError);

    public abstract void c();
}
