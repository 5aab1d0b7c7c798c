// Stand-in for the Pangle SDK's banner-express root view (obfuscated name kept as the code uses it): a FrameLayout.
package e.f.c.c.g.y;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public h_2(Context context) { super(context); }
}
