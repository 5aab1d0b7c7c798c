// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): ObjectWrapper, which hands an object to the SDK's remote side.
package e.i.b.c.d;

public class b_2<T> {
    public final T a;

    public b_2(T object) {
        a = object;
    }
}
