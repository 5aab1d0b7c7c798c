// Stand-in for a Pangle native (feed) ad: plain texts, no images; a click on a registered view reports a click,
// registration reports the impression (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    final String codeId;

    TTNativeAd(String codeId) { this.codeId = codeId; }

    public String getTitle() { return "Pangle ad"; }

    public String getDescription() { return "Ad unit " + codeId; }

    public String getButtonText() { return "Open"; }

    public TTImage getIcon() { return null; }

    public List<TTImage> getImageList() { return new ArrayList<>(); }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener l) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> l.onAdClicked(view, this));
        }
        for (View v : creativeViews) {
            if (!clickViews.contains(v)) v.setOnClickListener(view -> l.onAdCreativeClick(view, this));
        }
        TTAdNative.post(() -> l.onAdShow(this));
    }
}
