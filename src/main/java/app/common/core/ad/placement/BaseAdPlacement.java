/*
 * Holds per-placement ad configuration and puts an ad view into a parent container, optionally
 * wrapped in a colored border frame. attachView takes default colors from resources and overrides
 * them from the vendor config, trying night-mode keys first and then day keys. It then checks
 * HighlightVendorList to decide whether the current vendor gets the frame. The frame's padding,
 * read from HighlightBorderWidth in dp, is what exposes the border color around the view. Once
 * destroy sets released, attachView adds the view without a frame.
 */
package app.common.core.ad.placement;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ads.provider.VendorConfig;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import ad.presenter.AdType;
import app.common.core.ui.util.DisplayUtils;
import lib.common.core.utils.ArrayUtils;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class BaseAdPlacement {
    public static Logger LOG = Logger.create("BaseAdPlacement");

    /**
     * Application context rather than the caller's, so the placement keeps no Activity reference.
     */
    public Context appContext;
    /**
     * Built with the ad unit id and type NativeAndBanner. Its adUnitId, displayId and
     * usesProviderId select the vendor config in each lookup here and in subclasses.
     */
    public AdPresenterEntity adConfig;
    /**
     * Created as MATCH_PARENT by WRAP_CONTENT on the first attachView unless set beforehand, then
     * reused for the ad view on later calls.
     */
    public ViewGroup.MarginLayoutParams layoutParams;

    public int highlightBackgroundColor;
    public int highlightBorderColor;
    /**
     * Supplies the vendor name for the highlight check and the click rules. When it is null, no
     * frame is drawn.
     */
    public ProviderInfo placementConfig;
    /**
     * Set by destroy. Once true, attachView skips the highlight frame.
     */
    public boolean released;

    public BaseAdPlacement(Context context, String adUnitId) {
        appContext = context.getApplicationContext();
        adConfig = new AdPresenterEntity(adUnitId, AdType.NativeAndBanner);
        DisplayUtils.dpToPx(context, 4.0F);
    }

    public void bindView(Context context, View view) {
    }

    public void destroy(Context context) {
        released = true;
    }

    public void attachView(Context context, View view, ViewGroup parentView) {
        // Resource colors are the defaults. Each is replaced only when the config gives a
        // non-empty string that Color.parseColor accepts: "#FF0000" replaces it, while
        // "not-a-color" throws, is logged, and keeps the default.
        highlightBorderColor = ContextCompat.getColor(context, R.color.native_banner_border_highlight_color);
        highlightBackgroundColor = ContextCompat.getColor(context, R.color.th_dialog_content_bg);

        String highlightBorderColorString = null;
        VendorConfig vendorConfig = AdConfigHelper.getVendorConfig(adConfig.adUnitId, adConfig.displayId, adConfig.usesProviderId);
        // 2: night mode is on
        if (vendorConfig != null && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            highlightBorderColorString = vendorConfig.getString("HighlightBorderColorNight", null);
        }
        if (TextUtils.isEmpty(highlightBorderColorString) && vendorConfig != null) {
            highlightBorderColorString = vendorConfig.getString("HighlightBorderColor", null);
        }
        if (!TextUtils.isEmpty(highlightBorderColorString)) {
            try {
                highlightBorderColor = Color.parseColor(highlightBorderColorString);
            } catch (Exception e) {
                LOG.logException(e);
            }
        }

        String highlightBackgroundColorString = null;
        VendorConfig backgroundVendorConfig = AdConfigHelper.getVendorConfig(adConfig.adUnitId, adConfig.displayId, adConfig.usesProviderId);
        if (backgroundVendorConfig != null && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            highlightBackgroundColorString = backgroundVendorConfig.getString("HighlightBackgroundColorNight", null);
        }
        if (TextUtils.isEmpty(highlightBackgroundColorString) && backgroundVendorConfig != null) {
            highlightBackgroundColorString = backgroundVendorConfig.getString("HighlightBackgroundColor", null);
        }
        if (!TextUtils.isEmpty(highlightBackgroundColorString)) {
            try {
                highlightBackgroundColor = Color.parseColor(highlightBackgroundColorString);
            } catch (Exception e) {
                LOG.logException(e);
            }
        }

        // The parent is cleared and the view detached from any earlier parent first. A View can
        // have only one parent, and addView throws IllegalStateException otherwise.
        parentView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        String vendor = placementConfig != null ? placementConfig.vendor : null;

        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        FrameLayout highlightView = null;
        // The frame is applied only when a vendor is known, the placement is not released, and
        // HighlightVendorList either starts with "ALL" (any case) or contains the vendor. ["ALL"]
        // frames every vendor, ["x","y"] frames x and y only, and ["x","ALL"] does not frame every
        // vendor because only index 0 is checked for "ALL".
        if (!TextUtils.isEmpty(vendor) && !released) {
            VendorConfig config = AdConfigHelper.getVendorConfig(adConfig.adUnitId, adConfig.displayId, adConfig.usesProviderId);
            String[] vendorList = config == null ? null : config.getStringArray("HighlightVendorList", null);
            if (vendorList != null && vendorList.length > 0 && (vendorList[0].equalsIgnoreCase("ALL") || ArrayUtils.contains(vendorList, vendor))) {
                highlightView = new FrameLayout(context);
                highlightView.setBackgroundColor(highlightBorderColor);

                // Border width
                VendorConfig configForBorderWidth = AdConfigHelper.getVendorConfig(adConfig.adUnitId, adConfig.displayId, adConfig.usesProviderId);
                // Border width is 2 dp with no config. It comes from the fallback when one exists
                // and the primary JSON lacks the key, and from the primary otherwise, each
                // defaulting to 2. A primary without the key plus a fallback of 4 gives 4 dp.
                int borderDp;
                if (configForBorderWidth == null) {
                    borderDp = 2;
                } else if (configForBorderWidth.fallback != null
                        && !configForBorderWidth.primary.json.has("HighlightBorderWidth")) {
                    // Not set in the primary config, use the fallback one
                    borderDp = configForBorderWidth.fallback.getInt("HighlightBorderWidth", 2);
                } else {
                    borderDp = configForBorderWidth.primary.getInt("HighlightBorderWidth", 2);
                }
                int borderWidth = DisplayUtils.dpToPx(context, borderDp);
                // The frame's background is the border color, so this padding on each side is the
                // visible border width.
                highlightView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

                // View background
                view.setBackgroundColor(highlightBackgroundColor);
                // Inside the frame, the view gets the highlight background and a copy of the
                // parent's padding.
                view.setPadding(parentView.getPaddingLeft(), parentView.getPaddingTop(), parentView.getPaddingRight(), parentView.getPaddingBottom());

                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                highlightView.addView(view, layoutParams);
            }
        }

        // Either the bare view with layoutParams or the frame with fresh MATCH_PARENT by
        // WRAP_CONTENT params is added. In the framed case, layoutParams sizes the view inside the
        // frame.
        if (highlightView == null) {
            parentView.addView(view, layoutParams);
        } else {
            parentView.addView(highlightView,
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
