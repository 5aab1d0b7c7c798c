// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): MediaView, a plain view: there is no media to play.
package e.i.b.c.a.x;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import e.i.b.c.a.o;

public class b_2 extends FrameLayout {
    public b_2(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(o mediaContent) {
    }
}
