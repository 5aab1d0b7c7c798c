// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AdSize. Field d marks an anchored adaptive size.
package e.i.b.c.a;

public class f_2 {
    /**
     * FLUID and INVALID.
     */
    public static final f_2 g = new f_2(-3, -4);
    public static final f_2 o = new f_2(0, 0);

    public final int width;
    public final int height;
    public boolean d;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
