// Stand-in for MoPub's AdMob-adapter layout binding (see com.mopub.common.MoPub).
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder {
    public final int layoutId, mediaLayoutId, iconImageId, callToActionId, titleId, textId;

    GooglePlayServicesViewBinder(Builder b) {
        layoutId = b.layoutId;
        mediaLayoutId = b.mediaLayoutId;
        iconImageId = b.iconImageId;
        callToActionId = b.callToActionId;
        titleId = b.titleId;
        textId = b.textId;
    }

    public static class Builder {
        final int layoutId;
        int mediaLayoutId, iconImageId, callToActionId, titleId, textId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder mediaLayoutId(int id) { mediaLayoutId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder titleId(int id) { titleId = id; return this; }
        public Builder textId(int id) { textId = id; return this; }
        public GooglePlayServicesViewBinder build() { return new GooglePlayServicesViewBinder(this); }
    }
}
