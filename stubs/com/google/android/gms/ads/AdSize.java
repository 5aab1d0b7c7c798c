// Stand-in for Google Mobile Ads (no served SDK version fits the code): AdSize. Field d marks an
// anchored adaptive size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
