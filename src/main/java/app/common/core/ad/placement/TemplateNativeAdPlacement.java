/*
 * Implements the native placement hooks over one inflated template layout. inflateView builds
 * rootView and caches its child views in fields, and bindAdData fills them from a NativeAdData.
 * createViewBinder and createViewHolder describe the same views to the ad renderer, by id and by
 * reference. inflateView must run first: bindAdData uses the cached fields, and createViewHolder
 * returns null without rootView. createViewHolder also reads the button visibility left by
 * bindAdData to choose which views take clicks.
 */
package app.common.core.ad.placement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import app.ad.preload.AdResourcePreloader;
import ad.provider.model.AdRendererConfig;
import ad.provider.model.AdViewHolder;
import lib.common.core.ads.provider.data.NativeAdData;

import java.util.Objects;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class TemplateNativeAdPlacement extends BaseNativeAdPlacement {
    public static final Logger LOG = Logger.create(Logger.buildTag(""));

    /**
     * Found in rootView by inflateView. coverContainer, bodyText, adChoiceImage, adChoiceContainer
     * and iconContainer may be null when the layout lacks them; the ad flag, icon image, title and
     * button are required.
     */
    public ViewGroup coverContainer;
    public ImageView iconImage;
    public TextView titleText;
    public TextView bodyText;
    public Button actionButton;
    public ImageView adChoiceImage;
    public ViewGroup rootView;
    public ViewGroup adChoiceContainer;
    public ViewGroup iconContainer;
    public View adFlagView;

    public TemplateNativeAdPlacement(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public void inflateView(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and is not
        // changed. With no inflater, rootView keeps its earlier value, and the check below fails
        // only if that is null.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            rootView = (ViewGroup) inflater.inflate(getLayoutId(), parent, false);
        }
        // Each required view fails fast with a NullPointerException naming it. A layout missing
        // the ad flag, icon, name or primary button is therefore caught at inflation rather than
        // at binding.
        Objects.requireNonNull(rootView, "RootView should not be null");

        Objects.requireNonNull(rootView.findViewById(R.id.v_ad_flag), "AdFlagTextView should not be null");
        coverContainer = rootView.findViewById(getCoverContainerId());
        iconImage = Objects.requireNonNull(rootView.findViewById(R.id.iv_app_icon), "IconImageView should not be null");
        titleText = Objects.requireNonNull(rootView.findViewById(R.id.tv_display_name), "NameTextView should not be null");

        bodyText = rootView.findViewById(getPromotionTextId());
        actionButton = Objects.requireNonNull(rootView.findViewById(R.id.btn_primary), "ActionButton should not be null");
        adChoiceImage = rootView.findViewById(R.id.iv_ad_choice);
        adChoiceContainer = rootView.findViewById(R.id.fl_ad_choice_container);
        iconContainer = rootView.findViewById(R.id.fl_icon);
        adFlagView = rootView.findViewById(R.id.v_ad_flag);
    }

    @Override
    public void bindAdData(final Context context, final NativeAdData nativeAdData) {
        if (adChoiceImage != null) {
            // Ad-choice is shown only when the ad enables it and has a click URL. The container is
            // assumed to exist whenever the image does. A zero adChoiceIconResId hides the
            // container and logs a warning.
            if (nativeAdData.adChoiceEnabled && !TextUtils.isEmpty(nativeAdData.adFlagClickUrl)) {
                adChoiceContainer.setVisibility(View.VISIBLE);
                adChoiceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeAdData.adFlagClickUrl == null) {
                            LOG.warn("No adFlagClickUrl");
                            return;
                        }
                        // The URL opens in a new task because context need not be an Activity.
                        // With no app to handle it, ActivityNotFoundException is logged and
                        // swallowed. The null check re-reads the field at click time.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAdData.adFlagClickUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LOG.errorWithCause("Exception when open url", e);
                        }
                    }
                });

                if (nativeAdData.adChoiceIconResId != 0) {
                    adChoiceImage.setImageResource(nativeAdData.adChoiceIconResId);
                } else if (!TextUtils.isEmpty(null)) {
                    AdResourcePreloader.getInstance().loadImage(adChoiceImage, null);
                } else {
                    LOG.warn("No adChoice res id or adChoiceIcon url");
                    adChoiceContainer.setVisibility(View.GONE);
                }
            } else {
                adChoiceContainer.setVisibility(View.GONE);
            }
        }

        LOG.debug("IconUrl: " + nativeAdData.iconUrl + ", customIcon:" + nativeAdData.customIcon);
        // The icon container is shown when there is an icon URL (loaded through the preloader) or
        // customIcon is set, and hidden otherwise.
        if (nativeAdData.iconUrl != null) {
            iconContainer.setVisibility(View.VISIBLE);
            AdResourcePreloader.getInstance().loadImage(iconImage, nativeAdData.iconUrl);
        } else if (nativeAdData.customIcon) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAdData.title)) {
            titleText.setText(nativeAdData.title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // bodyText is optional
        if (bodyText != null) {
            // Body takes precedence, then description, otherwise the view is hidden. An empty body
            // with description "Fast" shows "Fast".
            if (!TextUtils.isEmpty(nativeAdData.body)) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText(nativeAdData.body);
            } else if (!TextUtils.isEmpty(nativeAdData.description)) {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText(nativeAdData.description);
            } else {
                bodyText.setVisibility(View.GONE);
            }
        }

        // An empty callToAction hides the button. A non-empty one only sets the text and leaves
        // the current visibility as is.
        if (!TextUtils.isEmpty(nativeAdData.callToAction)) {
            actionButton.setText(nativeAdData.callToAction);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    public AdRendererConfig createViewBinder() {
        // Uses the same fixed ids as inflateView, plus the cover and promotion ids from the
        // subclass, so the renderer looks up the views this class binds.
        AdRendererConfig config = new AdRendererConfig();
        config.titleViewResId = R.id.tv_display_name;
        config.textViewResId = getPromotionTextId();
        config.callToActionViewResId = R.id.btn_primary;
        config.iconContainerId = R.id.fl_icon;
        config.adChoiceContainerId = R.id.fl_ad_choice_container;

        config.mediaContainerId = getCoverContainerId();
        config.iconImageViewResId = R.id.iv_app_icon;
        config.mainImageViewResId = getCoverImageId();
        config.adChoiceImageViewResId = R.id.iv_ad_choice;

        return config;
    }

    @Override
    public AdViewHolder createViewHolder() {
        // Null until inflateView has produced rootView.
        if (rootView == null) {
            return null;
        }
        AdViewHolder viewHolder = new AdViewHolder();
        // Slots are filled as follows: rootView goes to adChoicesContainer, adChoiceContainer to
        // privacyContainer, iconContainer to extrasContainer, and adFlagView to mediaView.
        viewHolder.titleView = titleText;
        viewHolder.textView = bodyText;
        viewHolder.iconView = iconImage;
        viewHolder.callToActionView = actionButton;
        viewHolder.adChoicesContainer = rootView;
        viewHolder.privacyContainer = adChoiceContainer;
        viewHolder.extrasContainer = iconContainer;
        viewHolder.mediaContainer = coverContainer;
        viewHolder.mediaView = adFlagView;

        // With a visible button and a vendor that AdConfigHelper marks button-clickable (default
        // false), only the button takes clicks. With a visible button otherwise, the button and
        // icon container take clicks, plus the cover container when present. With a hidden button,
        // the whole rootView does. A layout with no cover and an unlisted vendor gives {button,
        // icon container}.
        if (actionButton.getVisibility() == View.VISIBLE) {
            boolean buttonClickableForVendor = false;
            String vendor = placementConfig != null ? placementConfig.vendor : null;
            if (!TextUtils.isEmpty(vendor) && AdConfigHelper.isButtonClickableForVendor(adConfig, vendor, false)) {
                buttonClickableForVendor = true;
                viewHolder.clickableViews = new View[]{actionButton};
            }

            if (!buttonClickableForVendor) {
                if (coverContainer == null) {
                    viewHolder.clickableViews = new View[]{actionButton, iconContainer};
                } else {
                    viewHolder.clickableViews = new View[]{
                            actionButton, iconContainer, coverContainer};
                }
            }
        } else {
            viewHolder.clickableViews = new View[]{rootView};
        }

        return viewHolder;
    }
}
