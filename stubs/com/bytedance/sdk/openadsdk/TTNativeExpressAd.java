// Stand-in for a Pangle express (banner) ad: render() hands over a plain view; a click on it reports a click,
// a long click opens the dislike dialog when one is set; destroy() drops both (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdDismiss();
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    public int slideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * The interval is only stored, and nothing here rotates the view, unlike the SDK, where it
     * sets how often a carousel banner slides.
     */
    public void setSlideIntervalTime(int millis) { slideIntervalTime = millis; }

    public void setExpressInteractionListener(AdInteractionListener l) { listener = l; }

    /**
     * Always gives the same two new reasons, not the dislike reasons that come with the ad from
     * the SDK.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) { dislikeDialog = dialog; }

    public void destroy() {
        listener = null;
        dislikeDialog = null;
    }

    public void render() {
        TTAdNative.post(() -> {
            View view = new e.f.c.c.g.y.h_2(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setMinimumHeight((int) (slot.expressHeight * density));
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 0); });
            view.setOnLongClickListener(v -> {
                if (dislikeDialog != null) dislikeDialog.show();
                return dislikeDialog != null;
            });
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                listener.onAdShow(view, 0);
            }
        });
    }
}
