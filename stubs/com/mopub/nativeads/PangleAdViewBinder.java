// Stand-in for MoPub's Pangle-adapter layout binding (see com.mopub.common.MoPub).
package com.mopub.nativeads;

public class PangleAdViewBinder {
    public final int layoutId, mediaViewId, iconImageId, callToActionId, titleId, descriptionTextId;

    PangleAdViewBinder(Builder b) {
        layoutId = b.layoutId;
        mediaViewId = b.mediaViewId;
        iconImageId = b.iconImageId;
        callToActionId = b.callToActionId;
        titleId = b.titleId;
        descriptionTextId = b.descriptionTextId;
    }

    public static class Builder {
        final int layoutId;
        int mediaViewId, iconImageId, callToActionId, titleId, descriptionTextId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder titleId(int id) { titleId = id; return this; }
        public Builder decriptionTextId(int id) { descriptionTextId = id; return this; }
        public PangleAdViewBinder build() { return new PangleAdViewBinder(this); }
    }
}
