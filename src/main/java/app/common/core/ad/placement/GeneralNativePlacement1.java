/*
 * Native layout variant 1. After the inherited ad-flag binding, it shrinks the promotion text when
 * that text wraps.
 */
package app.common.core.ad.placement;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.core.ui.util.DisplayUtils;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class GeneralNativePlacement1 extends NativeAdPlacement {

    public GeneralNativePlacement1(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_general_native_placement_1;
    }

    @Override
    public void bindView(final Context context, final View adView) {
        super.bindView(context, adView);
        // getLineCount is 0 until the TextView has been laid out, so the check is posted to run
        // later on the calling thread's Looper, which new Handler() uses.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TextView promotionText = adView.findViewById(R.id.tv_promotion_text);
                // When the text takes two or more lines, the top margin becomes 2 dp (only if the
                // params carry margins) and the size drops to 11 sp. requestLayout applies the
                // margin change.
                if (promotionText != null && promotionText.getLineCount() > 1) {
                    // Reduce space and font size
                    ViewGroup.LayoutParams lp = promotionText.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) lp).topMargin = DisplayUtils.dpToPx(context, 2.0F);
                    }
                    promotionText.setTextSize(11.0F);
                    promotionText.requestLayout();
                }
            }
        });
    }
}
